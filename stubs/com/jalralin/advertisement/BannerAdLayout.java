// Stand-in for the ad library's banner container: no banner ever loads, so it stays empty.
package com.jalralin.advertisement;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BannerAdLayout extends FrameLayout {

    public BannerAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
