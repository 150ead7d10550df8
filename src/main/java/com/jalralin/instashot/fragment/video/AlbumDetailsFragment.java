/*
 * Shows one album's tracks in a list that opens with a reveal animation, under an artist header
 * with a social-link card and per-row download progress. All display data comes from fragment
 * arguments read through the private getters. The presenter made in createPresenter handles
 * select, download, copy, donate and release, and reports back through the AlbumDetailsView
 * methods. onViewCreated sizes the content, sets visibility from the arguments, creates the
 * adapter and wires row clicks; the adapter field is assigned there, so the view callbacks that
 * use it depend on that having run. The download callbacks find rows by layout position and change
 * only rows that have a view holder at that moment.
 */
package com.jalralin.instashot.fragment.video;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jalralin.baseutils.utils.AnimationUtils2;
import com.jalralin.baseutils.utils.DimensionUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.cardview.AppCompatCardView;
import com.jalralin.instashot.R;
import com.jalralin.instashot.adapter.videoadapter.AlbumDetailsAdapter;
import com.jalralin.instashot.fragment.common.BaseMvpFragment;
import com.jalralin.instashot.store.element.MusicElement;
import com.jalralin.instashot.widget.CircularProgressView;
import com.jalralin.mvp.presenter.AlbumDetailsPresenter;
import com.jalralin.mvp.view.AlbumDetailsView;
import com.jalralin.utils.EventBusHelper;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.utils.SubscriptionActivityUtils;
import com.jalralin.utils.ToastUtils;
import com.jalralin.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cc.promote.utils.NetworkUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArtistLink;
import unnamed.ArtistLinkDialog;
import unnamed.AudioTrackInfo;
import unnamed.BlurImageTarget;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.EventLogger;
import unnamed.ProductPurchaseUtils;

public class AlbumDetailsFragment extends BaseMvpFragment<AlbumDetailsView, AlbumDetailsPresenter>
        implements View.OnClickListener, AlbumDetailsView {

    @BindView(com.showhp.screenrecorder.R.id.cover_imageview)
    RoundedImageView mArtistCoverImageView;
    @BindView(com.showhp.screenrecorder.R.id.btn_donate)
    AppCompatButton mBtnDonate;
    @BindView(com.showhp.screenrecorder.R.id.btn_back)
    AppCompatImageView mBtnBack;
    @BindView(com.showhp.screenrecorder.R.id.text_title)
    TextView mTextTitle;
    @BindView(com.showhp.screenrecorder.R.id.text_artist)
    TextView mTextArtist;
    @BindView(com.showhp.screenrecorder.R.id.thank_you)
    AppCompatTextView mThankYou;
    @BindView(com.showhp.screenrecorder.R.id.album_recyclerView)
    RecyclerView mAlbumRecyclerView;
    @BindView(com.showhp.screenrecorder.R.id.album_content_layout)
    FrameLayout mAlbumContentLayout;
    @BindView(com.showhp.screenrecorder.R.id.artist_donate_layout)
    AppCompatCardView mArtistDonateLayout;

    @BindView(com.showhp.screenrecorder.R.id.album_details_layout)
    LinearLayout mAlbumDetailsLayout;
    @BindView(com.showhp.screenrecorder.R.id.musician_soundcloud)
    AppCompatImageView mMusicianSoundcloud;
    @BindView(com.showhp.screenrecorder.R.id.musician_youtube)
    AppCompatImageView mMusicianYoutube;
    @BindView(com.showhp.screenrecorder.R.id.musician_facebook)
    AppCompatImageView mMusicianFacebook;
    @BindView(com.showhp.screenrecorder.R.id.musician_instagram)
    AppCompatImageView mMusicianInstagram;
    @BindView(com.showhp.screenrecorder.R.id.musician_site)
    AppCompatImageView mMusicianSite;


    /**
     * Created in onViewCreated; its selected position is the row that refreshDownloadSuccess
     * compares against to decide whether the use button appears.
     */
    private AlbumDetailsAdapter adapter;

    @Override
    protected AlbumDetailsPresenter createPresenter(@NonNull AlbumDetailsView view) {
        return new AlbumDetailsPresenter(view);
    }

    @Override
    protected int getLayoutId() {
        return com.showhp.screenrecorder.R.layout.fragment_album_details_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Content area: two thirds of the screen height minus 56dp
        int height = ScreenUtils.getScreenHeight(mContext);
        // Integer division: for a 1920 px screen where dpToPx(56) gives 168, the height is 1920 -
        // 640 - 168 = 1112 px. The existing params object is changed in place.
        mAlbumContentLayout.getLayoutParams().height = height - height / 3 - DimensionUtils.dpToPx(mContext, 56.0f);

        mBtnBack.setOnClickListener(this);
        mBtnDonate.setOnClickListener(this);
        mAlbumDetailsLayout.setOnClickListener(this);
        mTextTitle.setText(getAlbumTitle());
        mTextArtist.setText(getAlbumTitle());
        mArtistDonateLayout.setOnClickListener(this);
        ViewUtils.setVisible(mBtnDonate, isDonateEnabled());
        // The card appears when any of the five URL arguments is non-empty, the website included,
        // even though buildArtistLinks skips the website.
        ViewUtils.setVisible(mArtistDonateLayout, hasArtistLinks());

        loadArtistIcon();

        mThankYou.setText(mContext.getResources().getString(R.string.setting_thankyou_title) + " \uD83D\uDE18");
        // The thank-you line is made visible only when a product id is present and
        // ProductPurchaseUtils reports it bought; otherwise its visibility stays as the layout
        // sets it.
        if (!TextUtils.isEmpty(getAlbumProductId())
                && ProductPurchaseUtils.isPurchased(mContext, getAlbumProductId())) {
            mThankYou.setVisibility(View.VISIBLE);
        }

        // Each social icon is shown only when its own URL argument is non-empty, so the icons
        // match the checks in hasArtistLinks.
        ViewUtils.setVisible(mMusicianSoundcloud, !TextUtils.isEmpty(getSoundCloudUrl()));
        ViewUtils.setVisible(mMusicianYoutube, !TextUtils.isEmpty(getYoutubeUrl()));
        ViewUtils.setVisible(mMusicianFacebook, !TextUtils.isEmpty(getFacebookUrl()));
        ViewUtils.setVisible(mMusicianInstagram, !TextUtils.isEmpty(getInstagramUrl()));
        ViewUtils.setVisible(mMusicianSite, !TextUtils.isEmpty(getWebsiteUrl()));
        // When the link card is shown, 74dp of bottom padding with clipping off lets the list
        // scroll its rows into that padded area.
        if (mArtistDonateLayout.getVisibility() == View.VISIBLE) {
            mAlbumRecyclerView.setClipToPadding(false);
            mAlbumRecyclerView.setPadding(0, 0, 0, DimensionUtils.dpToPx(mContext, 74.0f));
        }

        // The promotion flag from the arguments is passed to the adapter once; changing the
        // argument later has no effect on this adapter.
        mAlbumRecyclerView.setAdapter(adapter = new AlbumDetailsAdapter(mContext, this, isArtistPromotion()));
        mAlbumRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter.bindToRecyclerView(mAlbumRecyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Rejects positions outside the adapter, such as -1, before getItem and the cast
                // to MusicElement.
                if (position < 0 || position >= adapter.getItemCount()) {
                    return;
                }
                MusicElement item = (MusicElement) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                switch (view.getId()) {
                    case com.showhp.screenrecorder.R.id.album_wall_item_layout:
                        // Selecting a remote item needs a network; without one a toast is shown
                        // and the selection stays as it was. Local items are selected offline.
                        if (item.isRemote()) {
                            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                                ToastUtils.show(mContext, R.string.no_network, Toast.LENGTH_LONG);
                                return;
                            }
                        }
                        // The row is marked selected before the presenter runs, so any callback
                        // from select already sees the new position.
                        adapter.setSelectedPosition(position);
                        mPresenter.select(item);
                        break;
                    case com.showhp.screenrecorder.R.id.music_use_tv:
                        // Using a track bypasses the presenter: an AudioTrackInfo carrying the
                        // item name and a fixed color is posted through EventBusHelper for the
                        // activity.
                        EventLogger.logEvent(mContext, "audio_type", "common");
                        AudioTrackInfo trackInfo = new AudioTrackInfo();
                        trackInfo.name = item.getName();
                        trackInfo.color = Color.parseColor("#F58826");
                        EventBusHelper.getInstance().post(mActivity, trackInfo);
                        break;
                    case com.showhp.screenrecorder.R.id.download_btn:
                        // Download also marks the row selected; this is what lets
                        // refreshDownloadSuccess later show the use button on the same row.
                        adapter.setSelectedPosition(position);
                        mPresenter.download(item);
                        break;
                    case com.showhp.screenrecorder.R.id.btn_copy:
                        mPresenter.copy(item);
                        break;
                }
            }
        });

        // Uses the same center and 300L duration as the removal in onClick, so opening and closing
        // mirror each other.
        AnimationUtils2.animateRevealView(view, getRevealCenterX(), getRevealCenterY(), 300L);
    }

    /**
     * Prefers the icon argument over the cover: if the icon is null and the cover is set, the
     * cover loads; if both are null, nothing loads. A non-null empty icon still wins over the
     * cover.
     */
    private void loadArtistIcon() {
        // The image is decoded at a 35dp square, which is enough for the blurred backdrop drawn by
        // BlurImageTarget.
        int dp = DimensionUtils.dpToPx(mContext, 35.0f);
        String url = null;
        if (getArtistIcon() != null) {
            url = getArtistIcon();
        } else {
            url = getArtistCover();
        }
        if (url != null) {
            Glide.with(this)
                    .load(ScreenUtils.getUri(mContext, url))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .centerCrop()
                    .override(dp, dp)
                    .into(new BlurImageTarget(mArtistCoverImageView));
        }
    }

    // The donate button is always hidden
    private boolean isDonateEnabled() {
        return false;
    }

    /**
     * Returns "" when there are no arguments, or when the key is missing or maps to null, so
     * setText never receives null.
     */
    private CharSequence getAlbumTitle() {
        return getArguments() != null ? getArguments().getCharSequence("Key.Album.Title", "") : "";
    }

    private boolean isArtistPromotion() {
        return getArguments() != null && getArguments().getBoolean("Key.Artist.Promotion", false);
    }

    /**
     * True if at least one of the five URL getters returns a non-null, non-empty string.
     */
    private boolean hasArtistLinks() {
        return !TextUtils.isEmpty(getSoundCloudUrl())
                || !TextUtils.isEmpty(getYoutubeUrl())
                || !TextUtils.isEmpty(getFacebookUrl())
                || !TextUtils.isEmpty(getInstagramUrl())
                || !TextUtils.isEmpty(getWebsiteUrl());
    }

    private String getArtistCover() {
        return getArguments() != null ? getArguments().getString("Key.Artist.Cover", null) : null;
    }

    private String getArtistIcon() {
        return getArguments() != null ? getArguments().getString("Key.Artist.Icon", null) : null;
    }

    /**
     * Null when the album has no product id; the thank-you check and donate both receive this
     * value.
     */
    public String getAlbumProductId() {
        return getArguments() != null ? getArguments().getString("Key.Album.Product.Id", null) : null;
    }

    private String getSoundCloudUrl() {
        return getArguments() != null ? getArguments().getString("Key.Sound.Cloud.Url", null) : null;
    }

    private String getYoutubeUrl() {
        return getArguments() != null ? getArguments().getString("Key.Youtube.Url", null) : null;
    }

    private String getFacebookUrl() {
        return getArguments() != null ? getArguments().getString("Key.Facebook.Url", null) : null;
    }

    private String getInstagramUrl() {
        return getArguments() != null ? getArguments().getString("Key.Instagram.Url", null) : null;
    }

    private String getWebsiteUrl() {
        return getArguments() != null ? getArguments().getString("Key.Website.Url", null) : null;
    }

    @Override
    public void showAlbums(List<MusicElement> elementList) {
        adapter.setNewData(elementList);
    }

    @Override
    public int getAdapterItemCount() {
        return adapter.getSelectedPosition();
    }

    /**
     * Builds at most four links, in this order: SoundCloud, YouTube, Facebook, Instagram. Each is
     * added only if its URL is non-empty and carries a title, icon, app package name and URL. The
     * website is left out; with no URLs set the list is empty.
     */
    private List<ArtistLink> buildArtistLinks() {
        String soundCloudUrl = getSoundCloudUrl();
        String youtubeUrl = getYoutubeUrl();
        String facebookUrl = getFacebookUrl();
        String instagramUrl = getInstagramUrl();
        List<ArtistLink> list = new ArrayList<>();
        if (!TextUtils.isEmpty(soundCloudUrl)) {
            list.add(new ArtistLink()
                    .setTitle(mContext.getResources().getString(R.string.soundCloud))
                    .setIcon(mContext.getResources().getDrawable(R.drawable.icon_visitsoundcloud))
                    .setPackageName("com.soundcloud.android")
                    .setUrl(soundCloudUrl));
        }
        if (!TextUtils.isEmpty(youtubeUrl)) {
            list.add(new ArtistLink()
                    .setTitle(mContext.getResources().getString(R.string.youtube))
                    .setIcon(mContext.getResources().getDrawable(R.drawable.icon_visityoutube))
                    .setPackageName("com.google.android.youtube")
                    .setUrl(youtubeUrl));
        }
        if (!TextUtils.isEmpty(facebookUrl)) {
            list.add(new ArtistLink()
                    .setTitle(mContext.getResources().getString(R.string.facebook))
                    .setIcon(mContext.getResources().getDrawable(R.drawable.icon_visitfacebook))
                    .setPackageName("com.facebook.katana")
                    .setUrl(facebookUrl));
        }
        if (!TextUtils.isEmpty(instagramUrl)) {
            list.add(new ArtistLink()
                    .setTitle(mContext.getResources().getString(R.string.instagram))
                    .setIcon(mContext.getResources().getDrawable(R.drawable.icon_visitinstagram))
                    .setPackageName("com.instagram.android")
                    .setUrl(instagramUrl));
        }
        return list;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.showhp.screenrecorder.R.id.btn_donate:
                mPresenter.donate(mActivity, getAlbumProductId());
                break;
            case com.showhp.screenrecorder.R.id.artist_donate_layout:
                // The dialog is used whenever there is at least one app link. The browser opens
                // only when the list is empty, e.g. when only a website URL is set. Nothing
                // happens if that URL is empty too.
                List<ArtistLink> linkList = buildArtistLinks();
                if (linkList != null && linkList.size() > 0) {
                    ArtistLinkDialog.show(mActivity, linkList);
                } else {
                    String websiteUrl = getWebsiteUrl();
                    if (!TextUtils.isEmpty(websiteUrl)) {
                        // startActivity throws when no app can handle the browser intent; the
                        // exception is logged and the tap does nothing.
                        try {
                            getActivity().startActivity(SubscriptionActivityUtils.getBrowserIntent(websiteUrl));
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.error("AlbumDetailsFragment", "open web browser occur exception", e);
                        }
                    }
                }
                break;
            // A tap on the details background and a tap on back both close the screen. Removal
            // goes through the parent fragment's child manager, which is where AlbumWallFragment
            // adds this fragment; with no parent, nothing is removed.
            case com.showhp.screenrecorder.R.id.album_details_layout:
            case com.showhp.screenrecorder.R.id.btn_back:
                if (getParentFragment() != null) {
                    AnimationUtils2.removeFragmentAnimated(getParentFragment().getChildFragmentManager(), AlbumDetailsFragment.class, getRevealCenterX(), getRevealCenterY(), 300L);
                }
                break;
        }
    }

    @Override
    public void removeItem(int removePos) {
        adapter.setSelectedPosition(removePos);
    }

    @Override
    public void refreshItem(int pos) {
        adapter.updatePlayState(pos);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.release();
    }

    @Override
    public void refreshDownloadProgress(int progress, int pos) {
        // Returns null for rows that are not laid out, such as rows scrolled off screen. That
        // update is then dropped, and the next progress call for the row redraws it.
        RecyclerView.ViewHolder viewHolder = mAlbumRecyclerView.findViewHolderForLayoutPosition(pos);
        if (viewHolder == null) {
            LogUtils.warn("AlbumDetailsFragment", "refreshDownloadProgress failed, viewHolder == null");
            return;
        }
        CircularProgressView pbProgress = viewHolder.itemView.findViewById(com.showhp.screenrecorder.R.id.downloadProgress);
        AppCompatImageButton downloadBtn = viewHolder.itemView.findViewById(com.showhp.screenrecorder.R.id.download_btn);
        if (pbProgress == null) {
            LogUtils.warn("AlbumDetailsFragment", "downloadFailed, " + "downloadProgress- mProgressView == null");
            return;
        }
        if (pbProgress.getVisibility() != View.VISIBLE) {
            pbProgress.setVisibility(View.VISIBLE);
        }
        // Progress 0 shows an indeterminate spinner; a positive value such as 45 switches to
        // determinate and sets 45. A negative value also takes the else branch.
        if (progress == 0) {
            if (!pbProgress.isIndeterminate()) {
                pbProgress.setIndeterminate(true);
            }
        } else {
            if (pbProgress.isIndeterminate()) {
                pbProgress.setIndeterminate(false);
            }
            pbProgress.setProgress(progress);
        }
        // The download button hides for any progress of 0 or more, so it is gone from the first
        // callback on.
        if (progress >= 0) {
            if (downloadBtn.getVisibility() != View.GONE) {
                downloadBtn.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void refreshDownloadSuccess(int pos) {
        RecyclerView.ViewHolder viewHolder = mAlbumRecyclerView.findViewHolderForLayoutPosition(pos);
        if (viewHolder == null) {
            LogUtils.warn("AlbumDetailsFragment", "refreshDownloadSuccess failed, viewHolder == null");
            return;
        }
        CircularProgressView pbProgress = viewHolder.itemView.findViewById(com.showhp.screenrecorder.R.id.downloadProgress);
        AppCompatImageButton downloadBtn = viewHolder.itemView.findViewById(com.showhp.screenrecorder.R.id.download_btn);
        TextView useTv = viewHolder.itemView.findViewById(com.showhp.screenrecorder.R.id.music_use_tv);

        // Both download widgets hide. The use button appears only on the selected row: with row 3
        // selected, success for row 5 leaves row 5 with neither button nor use text.
        if (pbProgress != null) {
            pbProgress.setVisibility(View.GONE);
        }
        if (downloadBtn != null) {
            downloadBtn.setVisibility(View.GONE);
        }
        if (useTv != null) {
            if (pos == adapter.getSelectedPosition()) {
                useTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void refreshDownloadFailed(int pos) {
        RecyclerView.ViewHolder viewHolder = mAlbumRecyclerView.findViewHolderForLayoutPosition(pos);
        if (viewHolder == null) {
            LogUtils.warn("AlbumDetailsFragment", "refreshDownloadFailed failed, viewHolder == null");
            return;
        }
        CircularProgressView pbProgress = viewHolder.itemView.findViewById(com.showhp.screenrecorder.R.id.downloadProgress);
        AppCompatImageButton downloadBtn = viewHolder.itemView.findViewById(com.showhp.screenrecorder.R.id.download_btn);
        if (pbProgress != null) {
            // Resetting to indeterminate makes a retry start with the spinner; showing the
            // download button again lets the user retry.
            pbProgress.setIndeterminate(true);
            pbProgress.setVisibility(View.GONE);
        }
        if (downloadBtn != null) {
            downloadBtn.setVisibility(View.VISIBLE);
        }

    }
}
