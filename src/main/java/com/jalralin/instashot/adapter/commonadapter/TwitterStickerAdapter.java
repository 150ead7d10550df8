/*
 * Drives a vlayout sticker panel whose rows are category titles, sticker images, blank image cells
 * or a download row, chosen by each sticker's type value. The list can be replaced with
 * setStickers, and registerAdCallback hands this adapter to the card ad manager as its callback.
 * The download row works with the shared sticker manager: a tap checks the network and lock state
 * and then either starts a download or shows a rewarded ad. Progress callbacks drive a circular
 * indicator, and a finished download reloads stickers and forwards the load events to the listener
 * given to the constructor. Ad callbacks post ShowFragmentEvent messages on the event bus, and a
 * reward starts the download.
 */
package com.jalralin.instashot.adapter.commonadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.jalralin.advertisement.card.AdCallback;
import com.jalralin.advertisement.card.CardAdManager;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.instashot.AppConfig;
import com.jalralin.instashot.InstaShotApp;
import com.jalralin.instashot.widget.CircularProgressView;
import com.jalralin.stickerutils.StickerTextUtils;
import com.jalralin.stickerutils.TwitterSticker;
import com.jalralin.stickerutils.TwitterStickerDrawable;
import com.jalralin.stickerutils.TwitterStickerManager;
import com.jalralin.utils.EventBusHelper;
import com.jalralin.utils.ToastUtils;
import com.cc.promote.utils.NetworkUtils;
import com.showhp.screenrecorder.R;

import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.ShowFragmentEvent;
import unnamed.StickerLockHelper;

public class TwitterStickerAdapter extends VirtualAdapter<RecyclerView.ViewHolder>
        implements AdCallback {
    private Context context;
    private List<TwitterSticker> stickers;
    /**
     * Receives the sticker load events that the download row relays after a successful download;
     * it may be null.
     */
    private TwitterStickerManager.LoadListener downloadListener;

    private FragmentActivity activity;
    /**
     * A shared singleton, also used by the download row to show a rewarded ad.
     */
    private CardAdManager adManager;

    public TwitterStickerAdapter(Context context, FragmentActivity activity, @NonNull VirtualLayoutManager layoutManager,
                                 List<TwitterSticker> data, TwitterStickerManager.LoadListener l) {
        super(layoutManager);
        this.context = context;
        this.activity = activity;
        this.downloadListener = l;
        this.stickers = data;
        this.adManager = CardAdManager.getInstance();
    }

    /**
     * Keeps the given list reference as is and rebinds every row.
     */
    public void setStickers(List<TwitterSticker> data) {
        stickers = data;
        notifyDataSetChanged();
    }

    /**
     * Passes this adapter to the manager as its callback, routing ad start, cancel, reward and
     * dismiss to the methods at the end of this class.
     */
    public void registerAdCallback() {
        adManager.setCallback(this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Type 1 is a category title and 4 is the download row; 2, 3 and any other value get an
        // image cell.
        switch (viewType) {
            case 1:
                viewHolder = new TwitterTextViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.twitter_text_item, parent, false));
                break;
            case 2:
                viewHolder = new TwitterImageViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.twitter_imgae_item, parent, false));
                break;
            case 3:
                viewHolder = new TwitterImageViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.twitter_imgae_item, parent, false));
                break;
            case 4:
                viewHolder = new TwitterDownloadViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.twitter_download_item, parent, false));
                break;
            default:
                viewHolder = new TwitterImageViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.twitter_imgae_item, parent, false));
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TwitterSticker twitterSticker = stickers.get(position);
        if (twitterSticker == null)
            return;

        // Type 4 rows get no binding here, because their state is set in the holder's constructor
        // and then by download callbacks; type 3 clears the image so a recycled cell shows
        // nothing.
        switch (twitterSticker.getType()) {
            case 1: {
                TwitterTextViewHolder titleHolder = (TwitterTextViewHolder) holder;
                titleHolder.textView.setText(StickerTextUtils.getCategoryTitle(twitterSticker.getCategory()));
                break;
            }
            case 2: {
                // A new drawable is built for the sticker on every bind.
                TwitterStickerDrawable drawable = new TwitterStickerDrawable(twitterSticker);
                TwitterImageViewHolder imageViewHolder = (TwitterImageViewHolder) holder;
                imageViewHolder.imageView.setImageDrawable(drawable);
                break;
            }
            case 3: {
                TwitterImageViewHolder imageViewHolder = (TwitterImageViewHolder) holder;
                imageViewHolder.imageView.setImageDrawable(null);
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions and null entries report -1, which onCreateViewHolder turns into
        // an image cell.
        if (stickers != null && position >= 0 && position < stickers.size()) {
            TwitterSticker sticker = stickers.get(position);
            return (sticker != null) ? sticker.getType() : -1;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return (stickers != null) ? stickers.size() : 0;
    }

    private class TwitterTextViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        TwitterTextViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.sticker_category);
        }

    }

    private class TwitterImageViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView imageView;

        TwitterImageViewHolder(View itemView) {
            super(itemView);
            imageView = (AppCompatImageView) itemView.findViewById(R.id.sticker_imageView);
        }
    }

    /**
     * The download row listens to the shared sticker manager for download events and relays
     * sticker load results to the adapter's listener.
     */
    private class TwitterDownloadViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, TwitterStickerManager.DownloadListener,
            TwitterStickerManager.LoadListener {
        private View downloadLayout;
        private TextView downloadButton;
        private CircularProgressView progressView;
        private TextView moreEmoji;
        private TextView emojiText;

        TwitterDownloadViewHolder(View itemView) {
            super(itemView);
            downloadButton = (TextView) itemView.findViewById(R.id.store_download_btn);
            emojiText = (TextView) itemView.findViewById(R.id.full_park_emoji);
            moreEmoji = (TextView) itemView.findViewById(R.id.more_emoji);
            progressView = (CircularProgressView) itemView.findViewById(R.id.downloadProgress);

            downloadLayout = itemView.findViewById(R.id.download_layout);
            downloadLayout.setOnClickListener(this);

            // bShowAd is true while the pack is locked; only an unlocked pack switches the button
            // to the plain download label here, so a locked row keeps the text set by its layout.
            boolean bShowAd = StickerLockHelper.isLocked(context, AppConfig.getTwitterStickerKey());
            if (!bShowAd) {
                downloadButton.setText(context.getResources().getString(com.jalralin.instashot.R.string.download));
            }

            TwitterStickerManager.getInstance().register(this);
            // The row hears of downloads only while it is on screen, so a closed panel's row is let go
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    TwitterStickerManager.getInstance().register(TwitterDownloadViewHolder.this);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    TwitterStickerManager.getInstance().unregister(TwitterDownloadViewHolder.this);
                }
            });
            // When the manager reports a progress of zero or more, the row starts from it, so a
            // row created during a download shows the progress at once.
            int progress = TwitterStickerManager.getInstance().getDownloadProgress();
            if (progress >= 0) {
                updateProgress(progress);
            }
        }

        @Override
        public void onClick(View v) {
            // The event is tracked before the network check, so taps without a connection are
            // counted too.
            AnalyticsTracker.trackEvent("Twitter/Download");
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.show(InstaShotApp.getAppContext(), com.jalralin.instashot.R.string.no_network, 1);
                return;
            }

            // Holds whether everything is unlocked; in that case, or when this pack is not locked,
            // the download starts straight away.
            boolean bAdLoaded = StickerLockHelper.hasUnlockedAll(context);

            // Locked packs need a rewarded ad before the download can start
            if (bAdLoaded || !StickerLockHelper.isLocked(context, AppConfig.getTwitterStickerKey())) {
                TwitterStickerManager.getInstance().startDownload(context);
            } else if (adManager != null && activity != null) {
                // The runnable passed here unlocks the pack and switches the button label, while
                // the download itself is started by onRewarded on the adapter.
                adManager.show(activity, TwitterStickerAdapter.this, new Runnable() {
                    @Override
                    public void run() {
                        StickerLockHelper.setLocked(context, AppConfig.getTwitterStickerKey(), false);
                        if (downloadButton != null) {
                            downloadButton.setText(context.getResources()
                                    .getString(com.jalralin.instashot.R.string.download));
                        }
                    }
                });
            }
        }

        /**
         * Progress 0 shows an indeterminate spinner and any other value a determinate one; either
         * way the row stops taking taps, and for values of 0 or more the button is hidden.
         */
        private void updateProgress(int progress) {
            // Views found by id can be null when the layout lacks them, in which case the update
            // is skipped and logged.
            if (progressView == null || downloadLayout == null || downloadButton == null) {
                LogUtils.log("TwitterStickerAdapter", "downloadFailed, downloadProgress- mProgressView == null");
                return;
            }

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

            downloadLayout.setOnClickListener(null);

            if (progress >= 0) {
                if (downloadButton.getVisibility() != View.GONE) {
                    downloadButton.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onDownloadStart() {
            updateProgress(0);
        }

        /**
         * Hides the indicator, resets it to indeterminate and restores the tappable button so the
         * user can try again.
         */
        @Override
        public void onDownloadFailed(int responseCode, Exception exception) {
            LogUtils.error("TwitterStickerAdapter", "downloadFailed, responseCode=" + responseCode, exception);

            ToastUtils.show(context, com.jalralin.instashot.R.string.download_failed, 0);

            if (progressView != null && downloadButton != null && downloadLayout != null) {
                progressView.setIndeterminate(true);
                progressView.setVisibility(View.GONE);
                downloadButton.setVisibility(View.VISIBLE);
                downloadLayout.setOnClickListener(this);
                downloadLayout.setEnabled(true);
            }
        }

        @Override
        public void onDownloadProgress(int progress) {
            LogUtils.log("TwitterStickerAdapter", "downloadProgress, progress=" + progress);
            updateProgress(progress);
        }

        /**
         * Keeps the row untappable, hides the indicator and reloads stickers with this holder as
         * the listener, whose callbacks pass through to the adapter's listener.
         */
        @Override
        public void onDownloadSuccess(String result) {
            LogUtils.log("TwitterStickerAdapter", "downloadOK, result=" + result);

            if (progressView != null && downloadButton != null && downloadLayout != null) {
                downloadLayout.setOnClickListener(null);
                progressView.setVisibility(View.GONE);
                TwitterStickerManager.loadStickers(context, this);
            }
        }

        /**
         * Each of the four load callbacks forwards to the adapter's listener only when one was
         * given.
         */
        @Override
        public void onLoadComplete() {
            if (downloadListener != null) {
                downloadListener.onLoadComplete();
            }
        }

        @Override
        public void onLoadResult(boolean success, List<TwitterSticker> data) {
            if (downloadListener != null) {
                downloadListener.onLoadResult(success, data);
            }
        }

        @Override
        public void onLoadError(Throwable t) {
            if (downloadListener != null) {
                downloadListener.onLoadError(t);
            }
        }

        @Override
        public void onLoadStart() {
            if (downloadListener != null) {
                downloadListener.onLoadStart();
            }
        }
    }

    /**
     * Posts a ShowFragmentEvent with both flags true while an ad loads; cancel, reward and dismiss
     * post it with both flags false.
     */
    @Override
    public void onAdLoadStart() {
        EventBusHelper.getInstance().post(new ShowFragmentEvent(true, true));
    }

    @Override
    public void onAdLoadCancel() {
        EventBusHelper.getInstance().post(new ShowFragmentEvent(false, false));
    }

    /**
     * Posts the cleared event first and then starts the sticker download.
     */
    @Override
    public void onRewarded() {
        EventBusHelper.getInstance().post(new ShowFragmentEvent(false, false));
        TwitterStickerManager.getInstance().startDownload(context);
    }

    @Override
    public void onAdDismiss() {
        EventBusHelper.getInstance().post(new ShowFragmentEvent(false, false));
    }
}
