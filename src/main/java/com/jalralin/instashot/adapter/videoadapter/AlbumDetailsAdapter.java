/*
 * Binds album track rows, each a MusicElement, into a list with title, duration, license, musician
 * text, cover art, and per-row download or use controls. All rows share one selected position and
 * one play state. Each row compares its own adapter position with the selection to decide whether
 * it shows the playback icon, a scrolling title, the artist profile and the download or use
 * controls. setSelectedPosition rebinds every row, while updatePlayState patches only the selected
 * row's views in place. Download progress is read from the ColorUnlockManager singleton on every
 * bind, so a rebind always shows the current download status.
 */
package com.jalralin.instashot.adapter.videoadapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.jalralin.baseutils.utils.DimensionUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.TextFormatUtils;
import com.jalralin.instashot.R;
import com.jalralin.instashot.adapter.base.XBaseAdapter;
import com.jalralin.instashot.adapter.base.XBaseViewHolder;
import com.jalralin.instashot.store.element.MusicElement;
import com.jalralin.instashot.widget.CircularProgressView;
import com.jalralin.utils.ViewUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Locale;

import unnamed.BlurImageTarget;
import unnamed.ColorUnlockManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class AlbumDetailsAdapter extends XBaseAdapter {

    /**
     * Shown in the cover view until Glide delivers the loaded image, and again if loading does not
     * replace it.
     */
    private Drawable mDefaultPlaceHolder;

    private Fragment mFragment;
    private ColorUnlockManager mTaskManager;

    /**
     * -1 means no row is selected; otherwise it is the adapter position of the selected row,
     * compared against holder.getAdapterPosition() during binding.
     */
    private int mSelectedPosition = -1; 
    /**
     * Stays -1 until updatePlayState receives a state; updatePlaybackViews acts on the values 2, 3
     * and 6.
     */
    private int mPlayState = -1;

    private int mCoverSize;

    /**
     * When true, the artist profile layout is shown, but only on the selected row.
     */
    private boolean mShowArtistProfile;

    public AlbumDetailsAdapter(Context context, Fragment fragment, boolean showArtistProfile) {
        super(context);

        mFragment = fragment;
        mShowArtistProfile = showArtistProfile;
        mTaskManager = ColorUnlockManager.getInstance();
        mCoverSize = DimensionUtils.dpToPx(context, 40);
        mDefaultPlaceHolder = ContextCompat.getDrawable(context, R.drawable.img_album);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object item) {
        // Items must be MusicElement and holders must be XBaseViewHolder, otherwise these casts
        // throw ClassCastException.
        bindItem((XBaseViewHolder) holder, (MusicElement) item);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Setting the same position again is a no-op, which avoids a full rebind; passing -1
        // clears the selection on the next bind.
        if (selectedPosition != mSelectedPosition) {
            mSelectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    public void updatePlayState(int playState) {
        // Ignored while nothing is selected. Instead of rebinding the list, it looks up the
        // selected row's views directly; if that row is not attached, the lookups return null and
        // updatePlaybackViews returns early.
        if (mPlayState != playState && mSelectedPosition != -1) {
            mPlayState = playState;

            ProgressBar progressBar = (ProgressBar) getViewByPosition(mSelectedPosition, com.showhp.screenrecorder.R.id.progress_Bar);
            ImageView playButton = (ImageView) getViewByPosition(mSelectedPosition, com.showhp.screenrecorder.R.id.playback_state);
            updatePlaybackViews(progressBar, playButton, mSelectedPosition);
        }
    }

    protected void bindItem(@NonNull XBaseViewHolder holder, MusicElement item) {
        // The selected, marquee, artist-profile, download and playback decisions below all compare
        // this position with mSelectedPosition.
        int adapterPosition = holder.getAdapterPosition();

        // Registering these views sends their taps to the adapter's child-click callback, which
        // then handles copy, download, use and row selection.
        holder.addOnClickListener(com.showhp.screenrecorder.R.id.btn_copy);
        holder.addOnClickListener(com.showhp.screenrecorder.R.id.download_btn);
        holder.addOnClickListener(com.showhp.screenrecorder.R.id.music_use_tv);
        holder.addOnClickListener(com.showhp.screenrecorder.R.id.album_wall_item_layout);

        holder.setViewText(com.showhp.screenrecorder.R.id.music_name_tv, item.title);
        holder.setViewText(com.showhp.screenrecorder.R.id.music_duration, item.duration);
        // A TextView marquee only scrolls while the view is selected, so selecting the title and
        // switching its ellipsize to MARQUEE together makes the selected row's title scroll; other
        // rows are truncated at the end.
        holder.setViewSelected(com.showhp.screenrecorder.R.id.music_name_tv, adapterPosition == mSelectedPosition);
        holder.setEllipsize(com.showhp.screenrecorder.R.id.music_name_tv, mSelectedPosition == adapterPosition
                ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);

        // The license text is set only when there is one; the next line shows the license view
        // only for a non-empty license and hides it otherwise.
        if (!TextUtils.isEmpty(item.license)) {
            String license = String.format(Locale.ENGLISH, "%s: %s",
                    TextFormatUtils.formatLabel(mContext.getResources().getString(R.string.license)), item.license);
            holder.setViewText(com.showhp.screenrecorder.R.id.license, license);
        }
        holder.setGone(com.showhp.screenrecorder.R.id.license, !TextUtils.isEmpty(item.license));
        // item.titleFormat is used as a format pattern with the title as its argument; for
        // example, a titleFormat of "%s" and a title of "Rain" produce the label followed by ":
        // Rain".
        String musicContent = String.format(Locale.ENGLISH, "%s: %s",
                TextFormatUtils.formatLabel(mContext.getResources().getString(R.string.music)),
                String.format(Locale.ENGLISH, item.titleFormat, item.title));
        holder.setViewText(com.showhp.screenrecorder.R.id.music_name, musicContent);

        String musician;
        // A musician value that starts with "http" is shown with a "URL:" prefix instead of the
        // localized musician label.
        if (item.musician.startsWith("http")) {
            musician = String.format(Locale.ENGLISH, "URL: %s", item.musician);
            holder.setViewText(com.showhp.screenrecorder.R.id.musician, musician);
        } else {
            musician = String.format(Locale.ENGLISH, "%s: %s",
                    TextFormatUtils.formatLabel(mContext.getResources().getString(R.string.musician)),
                    item.musician);
            holder.setViewText(com.showhp.screenrecorder.R.id.musician, musician);
        }

        // One specific musician URL gets its own description string; every other musician gets the
        // generic support text.
        if (TextUtils.equals(item.musician, "https://icons8.com/music/")) {
            holder.setText(com.showhp.screenrecorder.R.id.support_artis_desc, R.string.album_sleepless_desc);
        } else {
            holder.setText(com.showhp.screenrecorder.R.id.support_artis_desc, R.string.support_musician);
        }

        AppCompatImageButton downloadBtn = holder.getView(com.showhp.screenrecorder.R.id.download_btn);
        // The download icon is tinted on every bind, so recycled rows keep the same tint.
        downloadBtn.setColorFilter(Color.parseColor("#272727"));

        // The profile block is visible only when the adapter was created with showArtistProfile
        // and this row is the selected one.
        holder.setGone(com.showhp.screenrecorder.R.id.album_artist_profile_layout,
                mShowArtistProfile && mSelectedPosition == adapterPosition);

        ProgressBar mProgressBar = holder.getView(com.showhp.screenrecorder.R.id.progress_Bar);
        // Only the indeterminate drawable is tinted; a bar with no indeterminate drawable is left
        // as it is.
        if (mProgressBar.getIndeterminateDrawable() != null) {
            mProgressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#FD3A81"), PorterDuff.Mode.SRC_IN);
        }

        bindDownloadState(holder, item, adapterPosition);

        ProgressBar progressBar = holder.getView(com.showhp.screenrecorder.R.id.progress_Bar);
        ImageView playButton = holder.getView(com.showhp.screenrecorder.R.id.playback_state);
        // Binds playback visibility and icon from the shared mPlayState, using this row's
        // position.
        updatePlaybackViews(progressBar, playButton, adapterPosition);

        ImageView ivCoverImage = holder.getView(com.showhp.screenrecorder.R.id.cover_imageView);
        // The load is tied to the fragment's lifecycle, and DiskCacheStrategy.DATA caches the
        // fetched source data, not the transformed result.
        Glide.with(mFragment)
                .load(TextFormatUtils.toUrl(item.coverUrl))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(mDefaultPlaceHolder)
                .centerCrop()
                .into(new BlurImageTarget(ivCoverImage));
    }

    private void updatePlaybackViews(ProgressBar progressBar, ImageView imageView, int position) {
        // Both views are looked up by id and may be null, either when updatePlayState finds no
        // attached row or when the layout lacks them.
        if (progressBar == null || imageView == null) {
            return;
        }

        ViewUtils.setOffset(imageView, -255f);
        // The state checks below change only the icon, so on unselected rows they have no visible
        // effect because the icon stays hidden.
        ViewUtils.setVisible(imageView, mSelectedPosition == position);
        // state 6 shows the progress bar instead of the play button
        ViewUtils.setVisible(progressBar, mSelectedPosition == position
                && mPlayState == 6);

        // state 3 shows the pause icon, state 2 the play icon
        if (mPlayState == 3) {
            imageView.setImageResource(R.drawable.icon_pause);
        } else if (mPlayState == 2) {
            imageView.setImageResource(R.drawable.icon_text_play);
        } else if (mPlayState == 6) {
            // State 6 overrides the visibility set above, so the selected row shows only the
            // progress bar.
            ViewUtils.setVisible(imageView, false);
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return com.showhp.screenrecorder.R.layout.album_detail_item_layout;
    }

    private void bindDownloadState(BaseViewHolder holder, MusicElement item, int position) {
        // needsDownload selects which of the two selected-row actions appears: the download button
        // when true, the use text when false.
        boolean needDownload = item.needsDownload();

        holder.setGone(com.showhp.screenrecorder.R.id.download_btn, mSelectedPosition == position && needDownload);
        holder.setGone(com.showhp.screenrecorder.R.id.music_use_tv, mSelectedPosition == position && !needDownload);
        // The use label shrinks uniformly from 16sp down to 2sp in 1sp steps to fit its bounds.
        TextViewCompat.setAutoSizeTextTypeWithDefaults((TextView) holder.getView(com.showhp.screenrecorder.R.id.music_use_tv), TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration((TextView) holder.getView(com.showhp.screenrecorder.R.id.music_use_tv),
                2, 16, 1, TypedValue.COMPLEX_UNIT_SP);

        // A negative value means no download is in progress for this item, 0 shows an
        // indeterminate spinner, and a positive value is passed to setProgress as-is.
        int downloadIndex = mTaskManager.getDownloadProgress(item);
        // When the item needs a download and a progress value is also reported, the view is first
        // hidden here and then shown again by bindDownloadProgress.
        if (needDownload || downloadIndex < 0) {
            holder.setGone(com.showhp.screenrecorder.R.id.downloadProgress, false);
        }
        if (downloadIndex >= 0) {
            bindDownloadProgress(holder, downloadIndex);
        }
    }

    private void bindDownloadProgress(BaseViewHolder holder, int downloadIndex) {
        // The download button is also fetched so it can be hidden while progress is shown.
        CircularProgressView progressView = holder.getView(com.showhp.screenrecorder.R.id.downloadProgress);

        AppCompatImageButton downloadBtn = holder.getView(com.showhp.screenrecorder.R.id.download_btn);
        // Without a progress view the method logs and returns, leaving the download button's
        // visibility unchanged.
        if (progressView == null) {
            LogUtils.e(TAG, "downloadFailed, downloadProgress- mProgressView == null");
            return;
        }
        if (progressView.getVisibility() != View.VISIBLE) {
            progressView.setVisibility(View.VISIBLE);
        }
        // For example, 0 switches to indeterminate mode, while 45 switches to determinate mode and
        // sets progress to 45; the mode is switched only when it differs, so repeat binds do not
        // reset the animation.
        if (downloadIndex == 0) {
            if (!progressView.isIndeterminate()) {
                progressView.setIndeterminate(true);
            }
        } else {
            if (progressView.isIndeterminate()) {
                progressView.setIndeterminate(false);
            }
            progressView.setProgress(downloadIndex);
        }
        //隐藏下载图标
        if (downloadIndex >= 0 && downloadBtn.getVisibility() != View.GONE) {
            downloadBtn.setVisibility(View.GONE);
        }
    }
}
