/*
 * Binds draft projects (WorkspaceItem with a VideoProjectProfile) into sized cards that show the
 * project duration and a thumbnail. The duration comes from the profile's video info, converted
 * from microseconds to milliseconds before formatting. A project whose path contains the blank
 * placeholder file name gets the stored placeholder drawable; other projects get a thumbnail
 * through ThumbnailLoader, and only when a loader is set and the path is non-null. Card width and
 * height come from the ScreenSize helper.
 */
package com.jalralin.instashot.adapter.videoadapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.jalralin.appwall.ThumbnailLoader;
import com.jalralin.baseutils.utils.TextFormatUtils;
import com.jalralin.instashot.adapter.base.XBaseViewHolder;
import com.jalralin.workspace.config.VideoProjectProfile;
import com.jalralin.workspace.config.WorkspaceItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.popular.filepicker.entity.MediaItem;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.utils.TimeFormatUtils;

import java.util.concurrent.TimeUnit;

import unnamed.FileTypeUtils;
import unnamed.ScreenSize;

public class AllDraftAdapter extends BaseQuickAdapter {

    private Drawable placeholder;
    private int shadowResId;

    private ScreenSize sizeHelper;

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
        // A profile without video info shows an empty duration instead of zero.
        if (profile.videoInfo != null) {
            long des = profile.videoInfo.duration;
            // For example, a duration of 90,000,000 microseconds becomes 90,000 ms before
            // formatting.
            long durationMs = TimeUnit.MICROSECONDS.toMillis(des);
            return formatDuration(durationMs);
        }
        return "";
    }

    private MediaItem toMediaItem(WorkspaceItem<VideoProjectProfile> item) {
        // A null path yields null, which makes bindItem skip the thumbnail load.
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
        holder.setWidth(R.id.layout, sizeHelper.getWidth())
                .setHeight(R.id.layout, sizeHelper.getHeight())
                .setHeight(R.id.shadow, shadowResId)
                .addOnClickListener(R.id.more)
                .setText(R.id.duration, formatProfileDuration(item.profile));
        // A project built on the blank placeholder image shows the fixed placeholder drawable
        // instead of a generated thumbnail.
        if (TextFormatUtils.containsFileName(item.path, "blank_16_9.png")) {
            holder.setImageDrawable(com.jalralin.instashot.R.id.image, placeholder);
        } else {
            if (thumbnailLoader != null && mediaItem != null) {
                ImageView imageView = holder.getView(com.jalralin.instashot.R.id.image);
                // The thumbnail is requested as a square of imageSize on both sides.
                thumbnailLoader.load(mediaItem, imageView, imageSize, imageSize);
            }
        }
    }

    protected AllDraftAdapter() {
        super(0);
    }
}
