/*
 * A plain subclass of the platform TextureView, with the two constructors Android uses to make it
 * in code or inflate it from a layout.
 */
package com.jalralin.mvp.view;

import android.content.Context;
import android.util.AttributeSet;

/** The surface a clip preview is drawn on, sized by its panel to the clip's shape. */
public class TextureView extends android.view.TextureView {

    public TextureView(Context context) {
        super(context);
    }

    public TextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
