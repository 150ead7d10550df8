/*
 * Lists colour collections, each drawn as a named row with a ColorPicker strip, a radio icon and
 * an unlock button. For each row, bindItem asks the ColorUnlockManager singleton whether the
 * collection is unlocked. The radio shows when unlockType is 0 or the collection is unlocked; the
 * unlock button shows when unlockType is 1 and the collection is still locked. The selection is
 * tracked by id string, and setSelectedColor changes the old and new rows' views in place instead
 * of rebinding.
 */
package com.jalralin.instashot.adapter.commonadapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalralin.instashot.R;
import com.jalralin.instashot.adapter.base.XBaseAdapter;
import com.jalralin.instashot.adapter.base.XBaseViewHolder;
import com.jalralin.instashot.store.element.ColorCollection;
import com.jalralin.instashot.widget.ColorPicker;
import com.jalralin.utils.ViewUtils;
import com.jalralin.utils.ScreenUtils;

import java.util.List;

import unnamed.ColorUnlockManager;

public class ColorBoardAdapter extends XBaseAdapter<ColorCollection> {

    private ColorUnlockManager unlockChecker;

    /**
     * Compared with ColorCollection.id using TextUtils.equals, so a null value matches only a null
     * id.
     */
    private String selectedColor;

    public ColorBoardAdapter(Context context, String selectedColor) {
        super(context);
        this.selectedColor = selectedColor;
        unlockChecker = ColorUnlockManager.getInstance();
    }

    @Override
    protected void convert(@NonNull XBaseViewHolder holder, ColorCollection item) {
        bindItem(holder, item);
    }

    private int getRadioIcon(String color) {
        return TextUtils.equals(selectedColor, color) ? R.drawable.ic_radio_on : R.drawable.ic_radio_off;
    }

    private void tintUnlockIcons(XBaseViewHolder helper) {
        TextView tvUnlock = helper.getView(com.showhp.screenrecorder.R.id.unlockButton);
        // Tints the button's compound drawables black; empty drawable slots come back as null and
        // are skipped.
        for (Drawable drawable : tvUnlock.getCompoundDrawables()) {
            if (drawable != null) {
                ViewUtils.tintDrawable(drawable, Color.BLACK);
            }
        }
    }

    private int indexOfColor(String color) {
        // Linear scan that returns the first match, or -1 when no collection has that id.
        for (int i = 0; i < mData.size(); i++) {
            if (TextUtils.equals(mData.get(i).id, color)) {
                return i;
            }
        }
        return -1;
    }

    public void setSelectedColor(String newColor) {
        // Both indices are looked up before selectedColor changes, because the old index needs the
        // previous id.
        int newSelectedIndex = indexOfColor(newColor);
        int oldSelectedIndex = indexOfColor(selectedColor);
        selectedColor = newColor;
        // getViewByPosition may return null, for example for a row that is not bound on screen.
        // The null and instanceof checks below then skip that row, and bindItem sets its radio
        // icon when it is next bound.
        View viewNewSelected = getViewByPosition(newSelectedIndex, com.showhp.screenrecorder.R.id.radioButton);
        View viewOldSelected = getViewByPosition(oldSelectedIndex, com.showhp.screenrecorder.R.id.radioButton);
        View unlockView = getViewByPosition(newSelectedIndex, com.showhp.screenrecorder.R.id.unlockButton);
        View lockView = getViewByPosition(newSelectedIndex, com.showhp.screenrecorder.R.id.unlockButton);
        // Hides the unlock button on the newly selected row.
        if (lockView != null) lockView.setVisibility(View.GONE);
        if (unlockView != null) unlockView.setVisibility(View.GONE);
        if (viewOldSelected instanceof ImageView) {
            viewOldSelected.setVisibility(View.VISIBLE);
            ((ImageView) viewOldSelected).setImageResource(R.drawable.ic_radio_off);
        }
        if (viewNewSelected instanceof ImageView) {
            viewNewSelected.setVisibility(View.VISIBLE);
            ((ImageView) viewNewSelected).setImageResource(R.drawable.ic_radio_on);
        }
    }

    protected void bindItem(@NonNull XBaseViewHolder holder, ColorCollection item) {
        boolean unlocked = unlockChecker.isUnlocked(item.getUnlockId());
        holder.setGone(com.showhp.screenrecorder.R.id.radioButton, item.unlockType == 0 || unlocked)
                .setGone(com.showhp.screenrecorder.R.id.unlockButton, item.unlockType == 1 && !unlocked)
                .setText(com.showhp.screenrecorder.R.id.name, ScreenUtils.getLocalizedString(mContext, item.name))
                .addOnClickListener(com.showhp.screenrecorder.R.id.applyColorButton)
                .setImageResource(com.showhp.screenrecorder.R.id.radioButton, getRadioIcon(item.id));

        tintUnlockIcons(holder);

        ColorPicker colorPicker = holder.getView(com.showhp.screenrecorder.R.id.colorPicker);
        // Stores the collection as the picker's tag, so code that holds only the view can recover
        // which collection it shows.
        colorPicker.setTag(item);
        colorPicker.setData(item.colors);
    }

    public void setColorCollections(List<ColorCollection> collections) {
        setNewData(collections);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return com.showhp.screenrecorder.R.layout.item_color_board_layout;
    }
}
