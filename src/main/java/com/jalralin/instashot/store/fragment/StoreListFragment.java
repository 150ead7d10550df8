package com.jalralin.instashot.store.fragment;

import androidx.fragment.app.Fragment;

/**
 * The store's item list. Nothing in the app opens it yet; the Pro screen only looks it up to
 * refresh it after a purchase.
 */
public class StoreListFragment extends Fragment {

    /** The Pro state changed: the list has no Pro-locked rows shown, so nothing changes. */
    public void refreshProState() {
    }
}
