/*
 * Connects a MusicBrowserFragment to its inflated layout. The constructor looks up each id under
 * the source view and stores the view in the matching fragment field, and unbind clears those
 * fields again, once per binding.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class MusicBrowserFragment_ViewBinding implements Unbinder {
    private MusicBrowserFragment target;

    @UiThread
    public MusicBrowserFragment_ViewBinding(MusicBrowserFragment target, View source) {
        // Kept so that unbind can reach the fragment; setting it back to null marks the binding as
        // spent.
        this.target = target;

        // Each lookup throws with the quoted field name if the id is absent or the view has
        // another type, so a layout change fails at bind time rather than later.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mDisplayMaskView = Utils.findRequiredView(source, R.id.display_mask_view, "field 'mDisplayMaskView'");
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", ViewGroup.class);
        target.mMusicBrowserLayout = Utils.findRequiredViewAsType(source, R.id.music_browser_layout, "field 'mMusicBrowserLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MusicBrowserFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.mDisplayMaskView = null;
        target.mContentLayout = null;
        target.mMusicBrowserLayout = null;
    }
}
