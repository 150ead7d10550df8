/*
 * Builds a dialog with a title, a message and a single OK button that only dismisses it. All of
 * its texts come from string resources.
 */
package com.jalralin.instashot.fragment;

import com.jalralin.instashot.R;
import com.jalralin.instashot.fragment.common.BaseDialogFragment;

/** The terms of the Pro subscriptions, opened from the Pro screen's details link. */
public class ProDetailDialogFragment extends BaseDialogFragment {

    @Override
    protected Builder createContentView(Builder builder) {
        return builder.setTitle(getString(R.string.subscription_title))
                .setMessage(getString(R.string.pro_subscription_detail))
                .setPositiveButton(getString(R.string.ok), v -> dismiss());
    }
}
