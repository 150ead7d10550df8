package com.jalralin.instashot.store.fragment;

import androidx.fragment.app.Fragment;

/**
 * A store item's page. Nothing in the app opens it yet; the Pro screen refreshes it when it is
 * the Pro screen's target.
 */
public class StoreItemDetailFragment extends Fragment {

    /** The Pro state changed: the page shows no Pro-locked content, so nothing changes. */
    public void refreshProState() {
    }
}
