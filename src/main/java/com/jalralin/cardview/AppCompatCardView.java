/*
 * A CardView subclass with only the constructors used from code and from XML inflation, so layouts
 * can name this class.
 */
package com.jalralin.cardview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/** The app's card view: androidx CardView under the app's name. */
public class AppCompatCardView extends CardView {
    public AppCompatCardView(Context context) {
        super(context);
    }

    public AppCompatCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
