/*
 * Shows a horizontal strip of palette colors above a seek bar and sends the user's choices to a
 * ColorAdjustPresenter. A byte mode from getMode() picks what is edited: 0 is text color and
 * opacity, 1 is background color and opacity, 2 is border color and width, and 3 is shadow blur.
 * updateData copies a TextProperty into selectedIndex and progress, then refreshes the list and
 * the bar. Taps on a swatch go through ColorAdapter.onClick to applyValue, and bar moves go
 * through onProgressChanged. When the mode is not 0, the color list starts with a 0 entry that
 * means no color.
 */
package com.jalralin.instashot.fragment.video;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalralin.graphicproc.graphicsitems.ItemView;
import com.jalralin.instashot.fragment.common.BaseMvpFragment;
import com.jalralin.mvp.view.ColorAdjustView;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.utils.DensityUtils;
import com.showhp.screenrecorder.utils.IntArrays;

import unnamed.ColorAdjustPresenter;
import unnamed.ColorPalette;
import unnamed.TextProperty;

public class ColorAdjustFragment extends BaseMvpFragment<ColorAdjustView, ColorAdjustPresenter> implements SeekBar.OnSeekBarChangeListener, ColorAdjustView {

    protected SeekBar seekBar;
    private int selectedIndex = 0;
    /**
     * Set once in onCreate from getMode(), and the switches in this class branch on it.
     */
    private byte mode;
    private TextView tipsText;
    private TextView percentText;
    /**
     * Current bar value in the mode's units: opacity 0-255, border width times 4 (0-100), or blur
     * 0-10.
     */
    private int progress;

    private ColorAdapter adapter;
    private ItemView itemView;
    // when set, slot 0 of the color list is the "no color" entry
    private boolean hasDefaultItem;
    /**
     * Colors shown by the adapter; selectedIndex and the view tags are positions in this array.
     */
    private int[] values;

    @Override
    protected ColorAdjustPresenter createPresenter(@NonNull ColorAdjustView view) {
        return new ColorAdjustPresenter(view);
    }

    @Override
    public void refreshItemView() {
        if (itemView != null) {
            itemView.invalidate();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mode must be known before initValues runs, since it decides whether the no-color
        // slot is added.
        mode = getMode();
        hasDefaultItem = mode != 0;
        if (values == null) {
            initValues();
        }
        adapter = new ColorAdapter();
    }

    @Override
    public void updateData(final TextProperty item) {

        if (item != null) {
            switch (mode) {

                case 0:

                    int[] colorArr = item.getTextColors();

                    if (colorArr != null) {
                        // The first text color picks the swatch, and a color not in the palette
                        // falls back to slot 0.
                        selectedIndex = IntArrays.indexOf(values, colorArr[0]);
                        if (selectedIndex == -1) {
                            selectedIndex = 0;
                        }
                    }
                    progress = item.getOpacity();
                    break;

                case 1:
                    // A background color of -1 selects slot 0, which is the no-color entry in this
                    // mode.
                    if (item.getBackgroundColor() == -1) {
                        selectedIndex = 0;
                    } else {
                        int[] colorArr1 = item.getBackgroundColors();
                        if (colorArr1 != null) {
                            selectedIndex = IntArrays.indexOf(values, colorArr1[0]);
                            if (selectedIndex == -1) {
                                selectedIndex = 0;
                            }
                        }
                    }
                    progress = item.getOpacity();
                    break;

                case 2:
                    selectedIndex = IntArrays.indexOf(values, item.getBorderColor());
                    if (selectedIndex == -1) {
                        selectedIndex = 0;
                    }
                    // Width is stored at four bar steps per unit, so a width of 2.5 puts the bar
                    // at 10; onProgressChanged divides by 4 again.
                    progress = (int) (item.getBorderWidth() * 4);
                    break;

                case 3:
                    // Only the bar is synced here, and the swatch selection is left as it was.
                    progress = Math.round(item.getShadowBlur());
                    break;

                default:

                    break;

            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (seekBar != null) {
            // progress is already set, so the onProgressChanged this triggers sees no change and
            // writes nothing back to the presenter; it only refreshes the label.
            seekBar.setProgress(progress);
        }

    }

    private void initValues() {
        if (hasDefaultItem) {
            // The palette is copied into a new, longer array with 0 first, so ColorPalette.COLORS
            // itself is not changed; a 20-color palette gives 21 slots.
            values = new int[ColorPalette.COLORS.length + 1];
            values[0] = 0;
            System.arraycopy(ColorPalette.COLORS, 0, values, 1, ColorPalette.COLORS.length);
        } else {
            values = ColorPalette.COLORS;
        }
    }

    @Override
    public void onDestroy() {
        // With the adapter null, updateData and notifyItemsChanged skip list updates after
        // destruction.
        adapter = null;
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The item view belongs to the activity's layout rather than this fragment's, so it is
        // looked up through mActivity.
        itemView = mActivity.findViewById(R.id.item_view);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        if (null != recyclerView) {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
            recyclerView.setAdapter(adapter);
        }

        seekBar = view.findViewById(R.id.colorSeekBar);
        tipsText = view.findViewById(R.id.tips);
        percentText = view.findViewById(R.id.percentText);
        // Bar ranges per mode: border width 0-100 (0-25 units), blur 0-10, and opacity 0-255 for
        // modes 0 and 1.
        switch (mode) {
            case 2:
                tipsText.setText(R.string.width);
                seekBar.setMax(100);
                break;

            case 3:

                tipsText.setText(com.jalralin.instashot.R.string.blur);
                seekBar.setMax(10);
                break;

            default:

                tipsText.setText(com.jalralin.instashot.R.string.opacity);
                seekBar.setMax(255);
                break;
        }
        seekBar.setOnSeekBarChangeListener(this);
        // Applies any progress that updateData stored before the view existed.
        seekBar.setProgress(progress);
    }

    /**
     * Subclasses override this to choose another mode; the default is 0.
     */
    protected byte getMode() {
        return 0;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && seekBar != null) {
            // Modes 0 and 1 both read and write the presenter's opacity, so the bar is reloaded
            // each time the page becomes visible to show changes made in the other mode.
            if (mode == 0 || mode == 1) {
                progress = mPresenter.getOpacity();
                seekBar.setProgress(progress);
            }
        }
    }

    /**
     * Index -1 is skipped, so callers can pass an index that was not found.
     */
    private void notifyItemsChanged(int... indexList) {
        if (adapter == null) {
            return;
        }
        for (int index : indexList) {
            if (index != -1) {
                adapter.notifyItemChanged(index);
            }
        }
    }

    private void applyValue(int color) {
        switch (mode) {

            case 0:
                mPresenter.setTextColor(color);
                break;

            case 1:
                // In background mode the 0 slot removes the background instead of setting a color.
                if (color == 0) {
                    mPresenter.removeBackground();
                } else {
                    mPresenter.setBackgroundColor(color);
                }
                break;

            case 2:
                // Border mode couples color and width. Choosing no color drops the bar to 0, and
                // choosing a color while the bar is at 0 sets it to 50, a width of 12.5. Each
                // setProgress runs onProgressChanged, which sends the width to the presenter.
                if (color == 0) {
                    seekBar.setProgress(0);
                } else {
                    if (seekBar.getProgress() == 0) {
                        seekBar.setProgress(50);
                    }
                }
                mPresenter.setBorderColor(color);
                break;

            default:
                break;

        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only a real change reaches the presenter, so a programmatic setProgress with the stored
        // value is not written back.
        if (this.progress != progress) {
            this.progress = progress;
            switch (mode) {

                case 0:
                case 1:
                    mPresenter.setOpacity(progress);
                    break;

                case 2:
                    mPresenter.setBorderWidth(progress / 4.0F);
                    break;

                case 3:
                    mPresenter.setShadowBlur((float) progress);
                    break;

                default:

                    break;

            }
        }
        if (mode == 3) {
            percentText.setText(progress == 0 ? getString(com.jalralin.instashot.R.string.off) : String.valueOf(progress));
        } else {
            // Shows an integer percent of the bar's range; opacity 128 of 255 gives 12800 / 255 =
            // 50%.
            percentText.setText(progress * 100 / seekBar.getMax() + "%");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_text_color_list;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    private class ColorViewHolder extends RecyclerView.ViewHolder {

        final ImageView icon;

        ColorViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(com.jalralin.instashot.R.id.icon);
        }
    }

    private class ColorAdapter extends RecyclerView.Adapter implements View.OnClickListener {

        /**
         * Pixel sizes are converted from dp when the adapter is built in onCreate.
         */
        private int spacing = DensityUtils.dp2px(getContext(), 4);
        private int firstMargin = DensityUtils.dp2px(getContext(), 18);
        private int itemSize = DensityUtils.dp2px(getContext(), 30);
        private int selectedSize = DensityUtils.dp2px(getContext(), 45);

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ColorViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);
        }

        public ColorViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_color_item, parent, false);
            return new ColorViewHolder(view);
        }

        public void bindHolder(ColorViewHolder holder, int position) {
            // The 0 entry draws the no-background icon on grey, and any other color draws as a
            // filled swatch.
            if (values[position] == 0) {
                holder.icon.setImageResource(R.drawable.icon_no_background);
                holder.icon.setBackgroundColor(0xFF545454);
            } else {
                holder.icon.setImageDrawable(createColorDrawable(values[position]));
                holder.icon.setBackground(null);
            }
            // onClick reads this tag to learn which position was tapped.
            holder.icon.setTag(position);
            holder.icon.setOnClickListener(this);

            boolean selected = selectedIndex == position;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.icon.getLayoutParams();
            // The first swatch gets a wider left margin and the no-color entry adds a right gap.
            // The selected swatch is drawn taller, 45dp against 30dp.
            layoutParams.leftMargin = (position == 0) ? firstMargin : spacing;
            layoutParams.rightMargin = values[position] == 0 ? spacing : 0;
            layoutParams.width = itemSize;
            layoutParams.height = selected ? selectedSize : itemSize;
        }

        private Drawable createColorDrawable(int color) {
            // Only black gets a 1-pixel white outline.
            if (color == Color.BLACK) {
                GradientDrawable cd = new GradientDrawable();
                cd.setColor(color);
                cd.setStroke(1, Color.WHITE);
                return cd;
            }
            return new ColorDrawable(color);
        }

        @Override
        public int getItemCount() {
            return values == null ? 0 : values.length;
        }

        @Override
        public void onClick(View v) {
            if (!(v.getTag() instanceof Integer)) {
                return;
            }

            // Tapping the swatch that is already selected does nothing.
            if (selectedIndex == (int) v.getTag()) {
                return;
            }

            int oldSelectedIndex = ColorAdjustFragment.this.selectedIndex;

            ColorAdjustFragment.this.selectedIndex = (int) v.getTag();
            // The presenter is updated before the list is redrawn with the new selection height.
            applyValue(values[selectedIndex]);
            notifyItemsChanged(oldSelectedIndex, selectedIndex);
            notifyDataSetChanged();
        }
    }

}
