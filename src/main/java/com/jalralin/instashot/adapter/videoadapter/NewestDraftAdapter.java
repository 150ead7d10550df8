/*
 * Binds draft projects (WorkspaceItem with a VideoProjectProfile) into compact tiles that show the
 * project duration and a thumbnail. The duration text comes from the profile's video info,
 * converted from microseconds to milliseconds before formatting, and is empty when no video info
 * exists. A project whose path contains the blank placeholder file name shows the stored
 * placeholder drawable. Any other project gets a square thumbnail through ThumbnailLoader, but
 * only when a loader is set and the path is non-null.
 */
package com.jalralin.instashot.adapter.videoadapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.jalralin.appwall.ThumbnailLoader;
import com.jalralin.baseutils.utils.TextFormatUtils;
import com.jalralin.instashot.R;
import com.jalralin.instashot.adapter.base.XBaseViewHolder;
import com.jalralin.workspace.config.VideoProjectProfile;
import com.jalralin.workspace.config.WorkspaceItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.popular.filepicker.entity.MediaItem;
import com.showhp.screenrecorder.utils.TimeFormatUtils;

import java.util.concurrent.TimeUnit;

import unnamed.FileTypeUtils;

public class NewestDraftAdapter extends BaseQuickAdapter {

    private Drawable placeholder;

    private ThumbnailLoader thumbnailLoader;

    private int imageSize;

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object item) {
        // Items must be WorkspaceItem and holders must be XBaseViewHolder, otherwise these casts
        // throw ClassCastException.
        bindItem((XBaseViewHolder) holder, (WorkspaceItem) item);
    }

    private String formatDuration(long duration) {
        return TimeFormatUtils.formatTime(duration);
    }

    private String formatProfileDuration(VideoProjectProfile profile) {
        if (profile.videoInfo != null) {
            long des = profile.videoInfo.duration;
            // For example, a duration of 45,500,000 microseconds becomes 45,500 ms before
            // formatting.
            long durationMs = TimeUnit.MICROSECONDS.toMillis(des);
            return formatDuration(durationMs);
        }
        return "";
    }

    private MediaItem toMediaItem(WorkspaceItem<VideoProjectProfile> item) {
        // Returning null when there is no path makes bindItem skip the thumbnail load for that
        // draft.
        if (item.path != null) {
            MediaItem mediaItem = new MediaItem();
            mediaItem.setPath(item.path);
            // Only the type prefix is set, chosen from the path, so the loader can tell video from
            // image files.
            mediaItem.setMimeType(FileTypeUtils.isVideo(mediaItem.getPath()) ? "video/" : "image/");
            return mediaItem;
        }
        return null;
    }

    protected void bindItem(@NonNull XBaseViewHolder holder, WorkspaceItem<VideoProjectProfile> item) {
        MediaItem mediaItem = toMediaItem(item);
        // The text view gets a 9 by 16 ratio and the formatted duration in one chained call.
        holder.setRatio(R.id.text, 9, 16)
                .setViewText(R.id.text, formatProfileDuration(item.profile));
        // A draft built on the blank placeholder image shows the fixed drawable instead of a
        // generated thumbnail.
        if (TextFormatUtils.containsFileName(item.path, "blank_16_9.png")) {
            holder.setImageDrawable(R.id.image, placeholder);
        } else {
            if (thumbnailLoader != null && mediaItem != null) {
                ImageView imageView = holder.getView(R.id.image);
                // The thumbnail is requested as a square of imageSize on both sides.
                thumbnailLoader.load(mediaItem, imageView, imageSize, imageSize);
            }
        }
    }

    protected NewestDraftAdapter() {
        super(0);
    }
}
