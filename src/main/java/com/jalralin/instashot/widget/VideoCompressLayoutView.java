/*
 * Keeps all of VideoEditLayoutView's progress and state handling, and only supplies a different
 * layout resource and log tag.
 */
package com.jalralin.instashot.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.showhp.screenrecorder.R;

public class VideoCompressLayoutView extends VideoEditLayoutView {
    public VideoCompressLayoutView(Context context) {
        super(context);
    }

    public VideoCompressLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoCompressLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        // Returned to the base class in place of video_edit_layout_view.
        return R.layout.video_compress_layout_view;
    }

    @Override
    protected String getTAG() {
        return "VideoCompressLayoutView";
    }
}
