/*
 * Supplies the text style panel's five pages to a view pager. It uses a state-saving adapter, so
 * off-screen pages can be destroyed and rebuilt from saved state. Every page is built by class
 * name with a Bundle that carries the index fixed at construction, so all pages edit the same
 * item. Two pages are ColorAdjustFragment subclasses that differ only in the mode they report, and
 * they pair with TITLES position by position.
 */
package com.jalralin.instashot.adapter.videoadapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalralin.instashot.fragment.video.ColorAdjustFragment;
import com.jalralin.instashot.fragment.video.LabelAdjustFragment;
import com.jalralin.instashot.fragment.video.ShadowAdjustFragment;
import com.showhp.screenrecorder.R;

/**
 * The pages of the text style panel: text colour and opacity, border, background, shadow, label. Each
 * page gets the edited item's index as Key.Selected.Item.Index.
 */
public class TextStylePagerAdapter extends FragmentStatePagerAdapter {
    private static final Class<?>[] PAGES = {ColorAdjustFragment.class, BorderAdjustFragment.class,
            BackgroundAdjustFragment.class, ShadowAdjustFragment.class, LabelAdjustFragment.class};
    private static final int[] TITLES = {R.string.text_style_color, R.string.text_style_border,
            R.string.text_style_background, R.string.text_style_shadow, R.string.text_style_label};
    private final Context context;
    /**
     * This is fixed for the adapter's life, so editing a different item needs a new adapter.
     */
    private final int selectedItemIndex;

    public TextStylePagerAdapter(Context context, FragmentManager fm, int selectedItemIndex) {
        super(fm);
        this.context = context;
        this.selectedItemIndex = selectedItemIndex;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // Each call builds a fresh Bundle, so pages never share argument objects, but they all
        // carry the same index.
        args.putInt("Key.Selected.Item.Index", selectedItemIndex);
        return Fragment.instantiate(context, PAGES[position].getName(), args);
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }

    /** The colour page in border mode (2): border colour and width. */
    public static class BorderAdjustFragment extends ColorAdjustFragment {
        @Override
        protected byte getMode() {
            return 2;
        }
    }

    /** The colour page in background mode (1): background colour and opacity. */
    public static class BackgroundAdjustFragment extends ColorAdjustFragment {
        @Override
        protected byte getMode() {
            return 1;
        }
    }
}
