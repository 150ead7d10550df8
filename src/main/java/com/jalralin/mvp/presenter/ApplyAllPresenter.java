/*
 * All the work happens in the constructor. It walks the clips in order and puts each one's
 * thumbnail at time 0 into the view's image view of the same index.
 */
package com.jalralin.mvp.presenter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jalralin.instashot.common.ClipManager;
import com.jalralin.mvp.view.ApplyAllView;
import com.showhp.screenrecorder.application.AppContext;

/** Fills the overlay's thumbnail slots with the first frames of the project's first clips. */
public class ApplyAllPresenter {
    public ApplyAllPresenter(ApplyAllView view) {
        ClipManager clipManager = ClipManager.getInstance(AppContext.getInstance());
        for (int i = 0; i < clipManager.getClipCount(); i++) {
            ImageView imageView = view.getImageView(i);
            // Stops at the first missing slot, so there are never more thumbnails than slots.
            if (imageView == null) {
                break;
            }
            Bitmap thumbnail = clipManager.getClip(i).getThumbnail(0);
            // A null thumbnail leaves that slot's image as it was.
            if (thumbnail != null) {
                imageView.setImageBitmap(thumbnail);
            }
        }
    }
}
