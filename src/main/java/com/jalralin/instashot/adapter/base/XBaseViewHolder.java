/*
 * Adds chainable setters to BaseViewHolder: each finds a view by id, treats it as the type the
 * setter needs, changes one property and returns this. getView's result is cast at run time, so an
 * id naming a view of another type throws ClassCastException. The size setters change the view's
 * existing layout params in place.
 */
package com.jalralin.instashot.adapter.base;

import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Holder of the app's adapters: BaseViewHolder plus setters for the row views the adapters bind.
 */
public class XBaseViewHolder extends BaseViewHolder {

    public XBaseViewHolder(View view) {
        super(view);
    }

    /**
     * setTextValue, setViewText and setCharSequence all just call setText, returning
     * XBaseViewHolder so chains keep this type.
     */
    public XBaseViewHolder setTextValue(int viewId, CharSequence value) {
        setText(viewId, value);
        return this;
    }

    public XBaseViewHolder setViewText(int viewId, CharSequence value) {
        setText(viewId, value);
        return this;
    }

    public XBaseViewHolder setCharSequence(int viewId, CharSequence value) {
        setText(viewId, value);
        return this;
    }

    /**
     * size is in sp, the unit TextView.setTextSize(float) takes.
     */
    public XBaseViewHolder setTextSize(int viewId, float size) {
        TextView view = getView(viewId);
        view.setTextSize(size);
        return this;
    }

    /**
     * Only matters for text that does not fit; null turns ellipsizing off.
     */
    public XBaseViewHolder setEllipsize(int viewId, TextUtils.TruncateAt where) {
        TextView view = getView(viewId);
        view.setEllipsize(where);
        return this;
    }

    /** Marks the view selected, e.g. so a marquee text runs. */
    public XBaseViewHolder setSelected(int viewId) {
        return setViewSelected(viewId, true);
    }

    public XBaseViewHolder setViewSelected(int viewId, boolean selected) {
        getView(viewId).setSelected(selected);
        return this;
    }

    public XBaseViewHolder setWidth(int viewId, int width) {
        View view = getView(viewId);
        // Edits the existing layout params and sets them back, which asks for a new layout; the
        // view must already have params, as it does once inflated into a parent.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
        return this;
    }

    public XBaseViewHolder setHeight(int viewId, int height) {
        View view = getView(viewId);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Same pattern as setWidth: params edited in place, then set back.
        params.height = height;
        view.setLayoutParams(params);
        return this;
    }

    /** Sizes the view's height from its layout width so that width:height is width:height. */
    public XBaseViewHolder setRatio(int viewId, int width, int height) {
        View view = getView(viewId);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Integer arithmetic from the current layout width: width 300 with ratio 16:9 gives 300 *
        // 9 / 16 = 168. params.width must be a fixed pixel size, and a ratio width of 0 throws
        // ArithmeticException.
        params.height = params.width * height / width;
        view.setLayoutParams(params);
        return this;
    }

    public XBaseViewHolder setUseCompatPadding(int viewId, boolean useCompatPadding) {
        // The view must be a CardView.
        CardView view = getView(viewId);
        view.setUseCompatPadding(useCompatPadding);
        return this;
    }

    public XBaseViewHolder setPreventCornerOverlap(int viewId, boolean preventCornerOverlap) {
        CardView view = getView(viewId);
        view.setPreventCornerOverlap(preventCornerOverlap);
        return this;
    }

    public XBaseViewHolder setScaleType(int viewId, ImageView.ScaleType scaleType) {
        ImageView view = getView(viewId);
        view.setScaleType(scaleType);
        return this;
    }

    public XBaseViewHolder setImage(int viewId, Uri uri) {
        ImageView view = getView(viewId);
        // ImageView.setImageURI decodes the image on the calling thread.
        view.setImageURI(uri);
        return this;
    }

    public XBaseViewHolder setDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public XBaseViewHolder setColorFilter(int viewId, ColorFilter colorFilter) {
        ImageView view = getView(viewId);
        view.setColorFilter(colorFilter);
        return this;
    }

    public XBaseViewHolder setBackgroundResource(int viewId, int backgroundRes) {
        // Wraps setBackgroundRes only so that it returns XBaseViewHolder.
        setBackgroundRes(viewId, backgroundRes);
        return this;
    }

    public XBaseViewHolder setBorderColor(int viewId, int color) {
        // The view must be a RoundedImageView; setBorderWidth below needs the same type.
        RoundedImageView view = getView(viewId);
        view.setBorderColor(color);
        return this;
    }

    public XBaseViewHolder setBorderWidth(int viewId, float width) {
        RoundedImageView view = getView(viewId);
        view.setBorderWidth(width);
        return this;
    }

    public XBaseViewHolder clearChildViews(int viewId) {
        ViewGroup view = getView(viewId);
        // Together with addChildView, rebuilds a container's children when a row is rebound.
        view.removeAllViews();
        return this;
    }

    public XBaseViewHolder addChildView(int viewId, View child) {
        ViewGroup view = getView(viewId);
        // The child must have no parent yet, because ViewGroup.addView throws otherwise.
        view.addView(child);
        return this;
    }
}
