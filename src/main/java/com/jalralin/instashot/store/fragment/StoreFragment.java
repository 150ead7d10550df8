package com.jalralin.instashot.store.fragment;

import androidx.fragment.app.Fragment;

/**
 * The store's main page. Nothing in the app opens it yet; the remove-ads page refreshes it once
 * ads are removed.
 */
public class StoreFragment extends Fragment {

    /** Ads were removed: the page shows no ad-related content, so nothing changes. */
    public void refreshStore() {
    }
}
