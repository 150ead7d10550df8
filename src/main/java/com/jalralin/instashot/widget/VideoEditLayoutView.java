/*
 * Adds a progress overlay to the base edit layout: a full-screen mask, a progress bar container
 * and a title, found after the superclass's initViews. updateProgress switches each of them
 * independently, and onStateChanged redraws itemView when bit 0 of the new state is set.
 * Subclasses pick the layout through getLayoutId.
 */
package com.jalralin.instashot.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jalralin.utils.ViewUtils;
import com.showhp.screenrecorder.R;

public class VideoEditLayoutView extends BaseEditLayoutView implements EditLayout {


    private View progressbarLayout;

    private TextView progressTitle;

    private View fullMaskLayout;

    public boolean isProgressShowing() {
        // Reflects only the progress bar container; the title and mask can be visible without it.
        return ViewUtils.isVisible(progressbarLayout);
    }

    public VideoEditLayoutView(Context context) {
        super(context);
    }

    public VideoEditLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEditLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews(Context context){
        super.initViews(context);
        fullMaskLayout = findViewById(R.id.full_mask_layout);
        progressbarLayout = findViewById(R.id.progressbar_layout);
        progressTitle = (TextView)findViewById(R.id.progress_title);
    }

    public void updateProgress(String title, boolean isShowProgressbar, boolean isFullMask){
        ViewUtils.setText(progressTitle, title);
        // TextUtils.isEmpty treats null as empty, so updateProgress(null, true, false) shows the
        // bar with no title and no mask.
        ViewUtils.setVisible(progressTitle, !TextUtils.isEmpty(title));
        ViewUtils.setVisible(progressbarLayout, isShowProgressbar);
        ViewUtils.setVisible(fullMaskLayout, isFullMask);
    }

    @Override
    public void onStateChanged(int newState){
        if(itemView == null){
            return;
        }
        // Only the lowest bit is tested: state 3 triggers a redraw, state 2 does not.
        if((newState & 1) == 1){
            itemView.invalidate();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_edit_layout_view;
    }

    @Override
    protected String getTAG() {
        return "VideoEditLayoutView";
    }
}
