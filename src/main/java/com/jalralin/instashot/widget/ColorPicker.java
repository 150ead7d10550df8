/*
 * Shows a horizontal, scrollable row of gradient color swatches and reports taps to one listener.
 * A styled attribute can name a layout that is inflated once and added as a footer, with its own
 * click listener. setData replaces the adapter's list and recomputes the last index and the index
 * of the first item flagged as default; getRandomColor and findDefaultIndex both read the
 * adapter's current list.
 */
package com.jalralin.instashot.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.instashot.adapter.base.XBaseAdapter;
import com.jalralin.instashot.adapter.base.XBaseViewHolder;
import com.jalralin.instashot.store.element.ColorStoreItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.showhp.screenrecorder.R;

import java.util.List;
import java.util.Random;

public class ColorPicker extends RecyclerView {
    private final String TAG = "ColorPicker";

    private ColorAdapter adapter;

    /**
     * Both indexes stay -1 until setData is called.
     */
    private int lastIndex = -1;
    private int defaultIndex = -1;

    private View footerView;

    private OnColorSelectionListener colorSelectionListener;

    public ColorPicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ColorPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorPicker);

        // Index 0 of the ColorPicker styleable holds the optional footer layout; -1 means the
        // attribute was not set.
        int footerId = typedArray.getResourceId(0, -1);
        if (footerId != -1) {
            // attachToRoot is false, so the view is only placed through the adapter's footer
            // below.
            footerView = LayoutInflater.from(context).inflate(footerId, (ViewGroup) getParent(), false);
        }
        typedArray.recycle();

        adapter = new ColorAdapter(context);
        setAdapter(adapter);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void onLayoutChildren(Recycler recycler, State state) {
                // Any exception thrown while laying out children is printed and swallowed instead
                // of propagating out of layout.
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (footerView != null) {
            // The footer is added after the adapter is created, so it is never added when no
            // footer layout was given.
            adapter.addFooterView(footerView, -1, LinearLayout.HORIZONTAL);
        }
    }

    public void setOnColorSelectionListener(OnColorSelectionListener listener) {
        colorSelectionListener = listener;
    }

    /**
     * Has no effect when no footer layout was given, because footerView stays null.
     */
    public void setFooterClickListener(OnClickListener listener) {
        if (footerView != null) {
            footerView.setOnClickListener(listener);
        }
    }

    /**
     * items must be non-null; an empty list leaves lastIndex at -1 and defaultIndex at -1.
     */
    public void setData(List<ColorStoreItem> items) {
        adapter.setNewData(items);
        lastIndex = items.size() - 1;
        defaultIndex = findDefaultIndex();
    }

    public ColorStoreItem getRandomColor() {
        List<ColorStoreItem> colorStoreItems = adapter.getData();
        int size = colorStoreItems.size();
        // An empty list yields null rather than throwing from nextInt.
        if (size <= 0) {
            return null;
        }

        int index = new Random().nextInt(size);
        if (index < 0 || index >= size) {
            return null;
        }
        return colorStoreItems.get(index);
    }

    /**
     * Returns the position of the first item whose defaultFlag is 1, so with flags [0, 1, 1] the
     * result is 1; returns -1 when none match.
     */
    private int findDefaultIndex() {
        List<ColorStoreItem> colorStoreItems = adapter.getData();
        for (int i = 0; i < colorStoreItems.size(); i++) {
            ColorStoreItem colorStoreItem = colorStoreItems.get(i);
            if (colorStoreItem.defaultFlag == 1) {
                return i;
            }
        }
        return -1;
    }

    class ColorAdapter extends XBaseAdapter implements BaseQuickAdapter.OnItemClickListener {

        ColorAdapter(Context context) {
            super(context);
            setOnItemClickListener(this);
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Without a listener the tap is ignored; position indexes straight into mData.
            if (colorSelectionListener != null) {
                ColorStoreItem data = (ColorStoreItem) mData.get(position);
                colorSelectionListener.onSelectedColorChanged(data);
            }
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_color_picker_layout;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, Object item) {
            bindColor((XBaseViewHolder) helper, (ColorStoreItem) item);
        }

        protected void bindColor(@NonNull XBaseViewHolder holder, ColorStoreItem item) {
            // Every bind builds a new drawable whose colors run top to bottom in the order of
            // item.colors.
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, item.colors);
            holder.setDrawable(R.id.colorImageView, drawable);
        }
    }

    public interface OnColorSelectionListener {
        void onSelectedColorChanged(ColorStoreItem color);
    }
}
