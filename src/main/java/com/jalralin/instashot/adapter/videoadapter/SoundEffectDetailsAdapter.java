/*
 * Binds sound-effect rows in which one selected row is highlighted. That row scrolls its title as
 * a marquee, shows a download or use button depending on whether the element is downloaded, and
 * shows a playback icon or spinner driven by a play-state code. selectedPosition and playState are
 * shared by every bind: setSelectedPosition rebinds all rows, while setPlayState updates only the
 * selected row's views in place. Download progress is read from the ColorUnlockManager instance
 * for each element and drives a circular progress view. Cover images load through Glide into a
 * BlurImageTarget, with a placeholder shown until they arrive.
 */
package com.jalralin.instashot.adapter.videoadapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.jalralin.baseutils.utils.TextFormatUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.instashot.R;
import com.jalralin.instashot.adapter.base.XBaseAdapter;
import com.jalralin.instashot.adapter.base.XBaseViewHolder;
import com.jalralin.instashot.store.element.EffectElement;
import com.jalralin.instashot.widget.CircularProgressView;
import com.jalralin.utils.ViewUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import unnamed.BlurImageTarget;
import unnamed.ColorUnlockManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class SoundEffectDetailsAdapter extends XBaseAdapter {

    /**
     * Asked for each element's download progress during every bind.
     */
    private ColorUnlockManager effectManager;

    /**
     * Play-state code, -1 until first set; updatePlayback reacts to 2, 3 and 6, and other values
     * change no icon.
     */
    private int playState = -1;
    /**
     * Adapter position of the selected row; -1 means none, and while it is -1 setPlayState ignores
     * every call.
     */
    private int selectedPosition = -1;
    private Fragment fragment;
    /**
     * Shown by Glide while a cover loads; the cast requires img_album to resolve to a bitmap
     * drawable.
     */
    private BitmapDrawable placeholder;

    public SoundEffectDetailsAdapter(Context context, Fragment fragment) {
        super(context);

        this.fragment = fragment;
        this.effectManager = ColorUnlockManager.getInstance();
        this.placeholder = (BitmapDrawable) context.getResources().getDrawable(R.drawable.img_album);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return com.showhp.screenrecorder.R.layout.item_sound_effect_detail_layout;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Setting the same position again skips the full rebind; otherwise every row is rebound, so
     * the old selection loses its marquee, buttons and playback icon.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition != this.selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    /**
     * Avoids a full rebind by looking up only the selected row's views; if that row has no bound
     * views, updatePlayback gets null and does nothing, and the stored state is applied when the
     * row is next bound.
     */
    public void setPlayState(int state) {
        // The state is stored only while a row is selected, so a call made with no selection is
        // lost, not deferred.
        if (playState != state && selectedPosition != -1) {
            this.playState = state;

            ProgressBar progressBar = (ProgressBar) getViewByPosition(this.selectedPosition,
                    com.showhp.screenrecorder.R.id.progress_Bar);
            ImageView playbackView = (ImageView) getViewByPosition(this.selectedPosition,
                    com.showhp.screenrecorder.R.id.playback_state);

            updatePlayback(progressBar, playbackView, this.selectedPosition);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem((XBaseViewHolder) helper, (EffectElement) item);
    }

    protected void convertItem(XBaseViewHolder helper, EffectElement element) {
        int position = helper.getAdapterPosition();

        // Clicks on these three children are reported through the adapter's child-click listener
        // rather than the row click.
        helper.addOnClickListener(com.showhp.screenrecorder.R.id.effect_use_tv);
        helper.addOnClickListener(com.showhp.screenrecorder.R.id.download_btn);
        helper.addOnClickListener(com.showhp.screenrecorder.R.id.effect_wall_item_layout);

        helper.setViewText(com.showhp.screenrecorder.R.id.effect_name_tv, element.title);
        helper.setViewSelected(com.showhp.screenrecorder.R.id.effect_name_tv, position == this.selectedPosition);

        // Only the selected row's title scrolls; the marquee also relies on the selected state set
        // just above, and every other row ends in an ellipsis.
        TextUtils.TruncateAt effect = selectedPosition == position ? TextUtils.TruncateAt.MARQUEE :
                TextUtils.TruncateAt.END;
        helper.setEllipsize(com.showhp.screenrecorder.R.id.effect_name_tv, effect);

        ProgressBar progressBar = (ProgressBar) helper.getView(com.showhp.screenrecorder.R.id.progress_Bar);
        // The spinner is tinted on every bind; the check guards against a progress bar with no
        // indeterminate drawable.
        if (progressBar.getIndeterminateDrawable() != null) {
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#FD3A81"),
                    PorterDuff.Mode.SRC_IN);
        }

        // Download controls are bound before playback so updatePlayback sees the row in its final
        // layout state.
        bindDownloadState(helper, element, position);

        progressBar = (ProgressBar) helper.getView(com.showhp.screenrecorder.R.id.progress_Bar);
        ImageView playbackView = (ImageView) helper.getView(com.showhp.screenrecorder.R.id.playback_state);
        updatePlayback(progressBar, playbackView, position);

        ImageView coverView = (ImageView) helper.getView(com.showhp.screenrecorder.R.id.cover_imageView);
        // DATA caches the downloaded source on disk, so revisiting a cover skips the network but
        // still decodes and crops it again.
        Glide.with(this.fragment).load(TextFormatUtils.formatUrl(element.coverUrl)).diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(this.placeholder).centerCrop().into(new BlurImageTarget(coverView));
    }

    /**
     * Worked cases: on the selected row, state 3 shows the pause icon, 2 the play icon, and 6
     * hides the icon and shows the spinner; on other rows icon and spinner are both hidden
     * whatever the state.
     */
    private void updatePlayback(ProgressBar progressBar, ImageView playbackView, int position) {
        if (progressBar != null && playbackView != null) {
            ViewUtils.setOffset(playbackView, -255f);

            ViewUtils.setVisible(playbackView, selectedPosition == position);
            // The spinner needs both conditions, so a state of 6 never shows it on an unselected
            // row.
            boolean visible = selectedPosition == position && playState == 6;
            ViewUtils.setVisible(progressBar, visible);

            if (playState == 3) {
                playbackView.setImageResource(R.drawable.icon_pause);
            } else if (playState == 2) {
                playbackView.setImageResource(R.drawable.icon_text_play);
            } else if (playState == 6) {
                ViewUtils.setVisible(playbackView, false);
            }
        }
    }

    private void bindDownloadState(BaseViewHolder helper, EffectElement element, int position) {
        boolean isDownloaded = element.isDownloaded();
        // setGone shows the view when its flag is true: a selected, undownloaded row shows the
        // download button, a selected, downloaded row shows the use label, and unselected rows
        // show neither.
        helper.setGone(com.showhp.screenrecorder.R.id.download_btn, selectedPosition == position && !isDownloaded);
        helper.setGone(com.showhp.screenrecorder.R.id.effect_use_tv, selectedPosition == position && isDownloaded);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(
                (TextView) helper.getView(com.showhp.screenrecorder.R.id.effect_use_tv),
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        // The use label shrinks its text to fit, from 16sp down to 2sp in 1sp steps.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                (TextView) helper.getView(com.showhp.screenrecorder.R.id.effect_use_tv),
                2, 16, 1, TypedValue.COMPLEX_UNIT_SP);

        // A negative progress hides the progress view; zero or more shows it even if the element
        // is downloaded, because the show below runs after the hide.
        int progress = effectManager.getDownloadProgress(element);
        if (isDownloaded || progress < 0) {
            helper.setGone(com.showhp.screenrecorder.R.id.downloadProgress, false);
        }

        if (progress >= 0) {
            updateDownloadProgress(helper, progress);
        }
    }

    /**
     * A progress of 0 switches the view to an indeterminate spin; any positive value, for example
     * 45, makes it determinate and sets 45.
     */
    private void updateDownloadProgress(BaseViewHolder helper, int progress) {
        CircularProgressView progressView =
                (CircularProgressView) helper.getView(com.showhp.screenrecorder.R.id.downloadProgress);
        if (progressView == null) {
            // Logs and returns when the row layout has no progress view, leaving the row
            // unchanged.
            LogUtils.log(TAG, "downloadFailed, downloadProgress- mProgressView == null");
            return;
        }

        // Visibility and indeterminate mode are changed only when they differ, so repeated updates
        // do not reset the view.
        if (progressView.getVisibility() != View.VISIBLE) {
            progressView.setVisibility(View.VISIBLE);
        }

        if (progress == 0) {
            if (!progressView.isIndeterminate()) {
                progressView.setIndeterminate(true);
            }
        } else {
            if (progressView.isIndeterminate()) {
                progressView.setIndeterminate(false);
            }

            progressView.setProgress(progress);
        }
    }
}
