/*
 * Lists local music tracks after a "recently used" section made of a header item followed by
 * stored recent tracks. The recent section lives in recentItems, outside mData, so the item count,
 * item lookup and view-type methods are overridden to place the recent entries first, followed by
 * mData. Selection and play state are shared by every row, and changing either one rebinds the
 * whole list. addRecentMusic keeps recentMusic at no more than three entries, most recent first,
 * and saveRecentMusic writes that list to preferences. The displayed recent section is built once
 * in the constructor, and addRecentMusic does not change it.
 */
package com.jalralin.instashot.adapter.videoadapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.data.MusicItem;
import com.jalralin.utils.MusicUtils;
import com.jalralin.utils.TimeFormatUtils;
import com.jalralin.utils.ViewUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.showhp.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocalAudioAdapter extends BaseMultiItemQuickAdapter<MusicItem, BaseViewHolder> {

    /**
     * The entries actually displayed in the recent section: the type-100 header, then the recent
     * tracks, or nothing at all when there are none.
     */
    private List<MusicItem> recentItems;
    /**
     * The editable recent list, loaded from preferences and later persisted by saveRecentMusic.
     */
    private ArrayList<MusicItem> recentMusic;

    private Context mContext;

    /**
     * The position is counted over recent entries plus mData, excluding header layouts, which
     * matches the position computed in convert.
     */
    private int mSelectedPosition = -1;
    private int mPlayState = -1;

    public LocalAudioAdapter(Context context, List<MusicItem> data) {
        super(data);
        mContext = context;

        recentItems = new ArrayList<>();
        recentMusic = new ArrayList<>(AppPreferences.getRecentMusic(context));

        // item types: 100 recent header, 101 open-from entry, 2 music track
        if (recentMusic.size() > 0) {
            recentItems.add(new MusicItem(null, 100));
            recentItems.addAll(recentMusic);
        }

        addItemType(100, R.layout.music_recent_item_layout);
        addItemType(101, R.layout.music_open_from_item_layout);
        addItemType(2, R.layout.music_item_layout);
    }

    @Override
    public int getItemCount() {
        // The recent entries are counted on top of the base adapter's own header, data, footer and
        // load-more counts.
        return getHeaderLayoutCount() + recentItems.size() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Nullable
    @Override
    public MusicItem getItem(int position) {
        return getItemAt(position);
    }

    @Nullable
    public MusicItem getItemAt(int position) {
        // For example, with 2 recent tracks recentItems holds 3 entries, so position 0 is the
        // recent header, positions 1-2 are the recent tracks, and position 3 maps to mData[0].
        // Positions past the end return null.
        if (position < recentItems.size()) {
            return recentItems.get(position);
        } else if (position - recentItems.size() >= 0 && position - recentItems.size() < mData.size()) {
            return mData.get(position - recentItems.size());
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        int numHeaders = getHeaderLayoutCount();
        if (position < numHeaders) {
            return BaseQuickAdapter.HEADER_VIEW;
        } else {
            // Header layouts come first, then recent entries plus data, then footers, and
            // everything after that is the load-more view.
            int adjPosition = position - numHeaders;
            int adapterCount = recentItems.size() + mData.size();
            if (adjPosition < adapterCount) {
                return getDefItemViewType(adjPosition);
            } else {
                adjPosition = adjPosition - adapterCount;
                if (adjPosition < getFooterLayoutCount()) {
                    return BaseQuickAdapter.FOOTER_VIEW;
                } else {
                    return BaseQuickAdapter.LOADING_VIEW;
                }
            }
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        MusicItem item = getItemAt(position);
        if (item != null) {
            return item.getItemType();
        }
        // Returned when getItemAt finds no item, so no registered layout matches that position.
        return -255;
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicItem item) {
        switch (item.getItemType()) {
            case 2:
                // Subtracting only header layouts keeps recent entries in the count, so this
                // position is compared with mSelectedPosition in the same coordinates.
                int position = helper.getLayoutPosition() - getHeaderLayoutCount();

                ImageView ivMusicIcon = helper.getView(R.id.music_icon);
                ImageView ivMusicState = helper.getView(R.id.music_status);
                TextView tvMusicName = helper.getView(R.id.music_name_tv);
                TextView tvMusicUse = helper.getView(R.id.music_use_tv);
                TextView tvMusicAuthor = helper.getView(R.id.music_author_tv);

                updatePlaybackViews(ivMusicState, tvMusicName, tvMusicUse, position);
                helper.addOnClickListener(R.id.music_use_tv);
                tvMusicName.setText(MusicUtils.formatTitle(item.getTitle()));
                if (TextUtils.isEmpty(item.getArtist())) {
                    // The duration is multiplied by 1000 before formatting, so a stored value of
                    // 215 is passed as 215000. The artist name is prefixed only when it exists.
                    tvMusicAuthor.setText(TimeFormatUtils.formatTime(item.getDuration() * 1000L));
                } else {
                    tvMusicAuthor.setText(String.format(Locale.ENGLISH, "%s / %s",
                            item.getArtist(), TimeFormatUtils.formatTime(item.getDuration() * 1000L)));
                }

                String album = item.getAlbum();
                long albumId = item.getAlbumId();
                // A missing album name or "<unknown>" loads art for id -1 instead of the track's
                // album id.
                boolean isUnknownAlbum = album == null || album.equals("<unknown>");
                MusicUtils.getArtLoader().load(isUnknownAlbum ? -1L : albumId,
                        ivMusicIcon, MusicUtils.getArtLoader().getCoverWidth(), MusicUtils.getArtLoader().getCoverHeight());
                break;
        }
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition != mSelectedPosition) {
            mSelectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    public void setPlayState(int state) {
        // This is ignored while nothing is selected, and unlike the album detail adapter it
        // rebinds every row.
        if (mPlayState != state && mSelectedPosition != -1) {
            mPlayState = state;
            notifyDataSetChanged();
        }
    }

    private void updatePlaybackViews(ImageView status, TextView musicName, TextView musicUse, int position) {
        if (status == null || musicName == null || musicUse == null) {
            return;
        }

        ViewUtils.setOffset(status, -255f);

        // state 3 shows the pause icon, state 2 the play icon
        if (mPlayState == 3) {
            status.setImageResource(com.jalralin.instashot.R.drawable.icon_pause);
        } else if (mPlayState == 2) {
            status.setImageResource(com.jalralin.instashot.R.drawable.icon_text_play);
        }

        musicName.setSelected(mSelectedPosition == position);
        musicName.setEllipsize(mSelectedPosition == position ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        // The status icon and the use button appear only on the selected row.
        ViewUtils.setVisible(status, mSelectedPosition == position);
        ViewUtils.setVisible(musicUse, mSelectedPosition == position);

    }

    public boolean addRecentMusic(MusicItem item) {
        boolean recentMusicUpdate = false;
        // For example, adding D to [A, B, C] gives [D, A, B, C], which is trimmed to [D, A, B] and
        // returns true. Adding B instead moves it to the front, giving [B, A, C], and returns
        // false.
        if (!MusicUtils.contains(recentMusic, item)) {
            recentMusic.add(0, item);
            recentMusicUpdate = true;
        } else {
            recentMusic.remove(MusicUtils.indexOf(recentMusic, item));
            recentMusic.add(0, item);
        }
        // The list grows by at most one per call, so removing index 3 keeps it at three entries.
        if (recentMusic.size() > 3) {
            recentMusic.remove(3);
        }
        return recentMusicUpdate;
    }

    public void saveRecentMusic(Context context) {
        // Only recentMusic is written, so the displayed recent section in this adapter stays as it
        // was built.
        AppPreferences.setRecentMusic(context, recentMusic);
    }
}
