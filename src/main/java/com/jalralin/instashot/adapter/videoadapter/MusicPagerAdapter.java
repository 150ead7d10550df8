/*
 * Supplies the music panel's three pages to a view pager. Each page is built by class name from
 * PAGES, and its title comes from the string resource at the same position in TITLES, so the two
 * arrays must keep the same length and order.
 */
package com.jalralin.instashot.adapter.videoadapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalralin.instashot.R;
import com.jalralin.instashot.fragment.video.AlbumWallFragment;
import com.jalralin.instashot.fragment.video.LocalAudioFragment;
import com.jalralin.instashot.fragment.video.SoundEffectWallFragment;

/**
 * The pages of the music panel: the store's albums, the device's music, the store's sound effects.
 */
public class MusicPagerAdapter extends FragmentPagerAdapter {
    private static final Class<?>[] PAGES = {AlbumWallFragment.class, LocalAudioFragment.class,
            SoundEffectWallFragment.class};
    private static final int[] TITLES = {R.string.featured, R.string.my_music, R.string.effects};
    private final Context context;

    public MusicPagerAdapter(Context context, FragmentManager fm) {
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the older pager behaviour: pages get
        // setUserVisibleHint calls instead of having their lifecycle capped at STARTED while off
        // screen.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // The page is created through its no-argument constructor and gets no arguments.
        // FragmentPagerAdapter only asks for a new page when the manager holds none for that
        // position.
        return Fragment.instantiate(context, PAGES[position].getName());
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }
}
