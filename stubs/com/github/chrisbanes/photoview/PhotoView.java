// Stand-in for the PhotoView library (com.github.chrisbanes.photoview), written from its callers:
// they use it only as an ImageView (image, size, click listener); no zoom is called.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Touches never zoom, unlike the library's PhotoView.
 */
public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
