/*
 * A single-method result callback; the message dialog's button passes it its whole argument
 * Bundle.
 */
package com.jalralin.instashot.fragment.common;

import android.os.Bundle;

/** Receives a fragment's or dialog's result for a request code (target fragment or host activity). */
public interface FragmentCallbacks {
    void onFragmentResult(int requestCode, Bundle result);
}
