/*
 * Drives the editor screen between the shared ClipManager clip list, the shared PlaybackPresenter
 * and the view. It registers itself as the player's position listener. Each report becomes the
 * current clip index, the time inside that clip and the formatted timeline time, so seeks, drags
 * and clip changes all show through onPositionChanged. Tool taps, the add button and audio picks
 * change no state themselves: they open panels by posting OpenFragmentEvent on the event bus,
 * mostly into the full-screen container. Clip and audio edits go through ClipManager, and saving
 * hands the finished plan back to the activity.
 */
package com.jalralin.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cc.promote.PromoteAdPresenter;
import com.jalralin.advertisement.BannerAdLayout;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.graphicproc.graphicsitems.BaseItem;
import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.common.MediaClip;
import com.jalralin.instashot.videoengine.MediaClipItem;
import com.jalralin.instashot.xrec.VideoSaveHelper;
import com.jalralin.instashot.videoengine.VideoClip;
import com.jalralin.instashot.videoengine.VideoFileInfo;
import com.jalralin.instashot.fragment.video.VideoAudioCutFragment;
import com.jalralin.instashot.fragment.video.VideoCropFragment;
import com.jalralin.instashot.fragment.video.ImageDurationFragment;
import com.jalralin.instashot.fragment.video.MusicBrowserFragment;
import com.jalralin.instashot.fragment.video.VideoPositionFragment;
import com.jalralin.instashot.fragment.video.VideoSelectGuideFragemnt;
import com.jalralin.instashot.fragment.video.VideoSpeedFragment;
import com.jalralin.instashot.fragment.video.VideoTrimFragment;
import com.jalralin.mvp.view.MusicBrowserView;
import com.jalralin.mvp.view.VideoEditView;
import com.jalralin.utils.EventBusHelper;
import com.showhp.screenrecorder.R;
import com.jalralin.utils.TimeFormatUtils;
import com.showhp.screenrecorder.application.AppContext;
import com.showhp.screenrecorder.iab.BillingManager;

import java.io.IOException;

import unnamed.AudioTrackInfo;
import unnamed.ClipEditEvent;
import unnamed.ClipSelectEvent;
import unnamed.OpenFragmentEvent;
import unnamed.ResetEvent;

/**
 * The video editor's presenter. The clip list lives in ClipManager and the play clock in the
 * player (PlaybackPresenter); each position the player reports is shown on the editor as the
 * clip it falls in, the time inside that clip and the time on the whole timeline (microseconds).
 */
public class VideoEditPresenter implements PlaybackPresenter.PositionListener {
    /** Request code of the audio pick of the track panel and the music panel. */
    private static final int REQUEST_PICK_AUDIO = 4096;

    private final VideoEditView mView;
    private final Context mContext = AppContext.getInstance();
    private final ClipManager mClipManager = ClipManager.getInstance(mContext);
    private final PlaybackPresenter mPlayer = PlaybackPresenter.getInstance();
    /**
     * While this is false, seek and every drag handler that calls it do nothing until it is set
     * back.
     */
    private boolean seekEnabled = true;
    private int itemWidth;
    private int itemHeight;

    /**
     * The clip of the start intent ("9DVwJxsn") is added when the list is still empty; the first
     * seek already reports to this listener, so the position label shows from the start.
     */
    public VideoEditPresenter(VideoEditView view) {
        mView = view;
        mPlayer.setPositionListener(this);
        String path = view.getIntent().getStringExtra("9DVwJxsn");
        // The intent's clip is only added to an empty list, so a list that already holds clips is
        // left as it is; a file that cannot be read adds nothing and skips the seek.
        if (path != null && mClipManager.getClipCount() == 0 && addClip(0, path)) {
            mPlayer.seekToClip(0, 0, true);
        }
        mView.setClipsDuration(TimeFormatUtils.formatTime(mClipManager.getTotalDuration()));
    }

    /** Reads the file's facts and inserts it at index; false when the file cannot be read. */
    private boolean addClip(int index, String path) {
        try {
            mClipManager.insertClip(index, new MediaClipItem(VideoFileInfo.read(path)));
            return true;
        } catch (IOException e) {
            // Only IOException is caught here; the corrupt-file dialog tells the user, and the
            // caller sees false.
            LogUtils.log("VideoEditPresenter", "cannot read " + path + ": " + e);
            mView.showFileCorruptedDialog();
            return false;
        }
    }

    /** The player also reports after each change of the clip list, so the total is shown anew. */
    @Override
    public void onPositionChanged(long position, boolean playing) {
        int clipIndex = getCurrentClipIndex();
        // For example, with clips starting at 0 and 5,000,000 and a reported position of
        // 6,000,000, the editor shows clip 1 at 1,000,000 inside it and 6,000,000 on the timeline.
        mView.updatePlaybackPosition(clipIndex, toClipTimestamp(clipIndex, position));
        mView.updateCurrentPosition(position, TimeFormatUtils.formatTime(position));
        mView.setTimelineTimestamp(position);
        // The go-to-begin button shows for any position past 0.
        mView.setGoToBeginVisible(position > 0);
        mView.setClipsDuration(TimeFormatUtils.formatTime(mClipManager.getTotalDuration()));
    }

    public int getClipCount() {
        return mClipManager.getClipCount();
    }

    public boolean hasClip() {
        return getClipCount() > 0;
    }

    /** The player's position on the whole timeline. */
    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    /** The clip the position falls in: the last clip that starts at or before it. */
    public int getCurrentClipIndex() {
        long position = getCurrentPosition();
        int index = 0;
        // The scan starts from clip 0 and checks every later clip, so a position before every
        // start, or an empty list, gives 0. With starts 0, 5,000,000 and 9,000,000, a position of
        // 9,000,000 gives 2, because a start equal to the position counts.
        for (int i = 1; i < getClipCount(); i++) {
            if (mClipManager.getClipStartTime(i) <= position) {
                index = i;
            }
        }
        return index;
    }

    public int getPlayingClipIndex() {
        return getCurrentClipIndex();
    }

    /** A timeline position as the time inside clip clipIndex. */
    public long toClipTimestamp(int clipIndex, long position) {
        // The result is negative when the position lies before that clip's start.
        return position - mClipManager.getClipStartTime(clipIndex);
    }

    public void pause() {
        mPlayer.pause();
    }

    public void goToBegin() {
        mPlayer.pause();
        // Pauses before seeking, so the editor ends up stopped at the first clip's start.
        mPlayer.seekToClip(0, 0, true);
    }

    public void seek(int clipIndex, long timestamp) {
        if (seekEnabled) {
            mPlayer.seekToClip(clipIndex, timestamp, true);
        }
    }

    public void setSeekEnabled(boolean enabled) {
        seekEnabled = enabled;
    }

    /** Shows the clips anew: the total duration, the preview and the position. */
    public void refreshClips() {
        mView.setClipsDuration(TimeFormatUtils.formatTime(mClipManager.getTotalDuration()));
        // The play controls only show while there is at least one clip.
        mView.setVideoControlVisible(hasClip());
        refreshPreview();
    }

    /** Shows the current clip in the project frame, fitted inside the preview container. */
    public void refreshPreview() {
        MediaClip clip = mClipManager.getClip(getCurrentClipIndex());
        int width = mView.getPreviewContainer().getWidth();
        int height = mView.getPreviewContainer().getHeight();
        ViewGroup.LayoutParams params = mView.getVideoView().getLayoutParams();
        // Before layout the container measures 0, and with no clip there is nothing to fit; either
        // case leaves the video view unchanged.
        if (clip == null || width <= 0 || height <= 0 || params == null) {
            return;
        }
        // The project's frame fitted in the container, the clip placed in it (fit mode, zoom, crop).
        float ratio = mClipManager.getProjectRatio();
        // The frame is the largest box of the project ratio that fits inside the container: a
        // 1080x1920 container with ratio 16/9 gives width min(1080, 3413) = 1080 and height
        // min(1920, 607) = 607.
        int frameWidth = Math.min(width, (int) (height * ratio));
        int frameHeight = Math.min(height, (int) (width / ratio));
        // getFrameRect returns where the clip sits inside a frame of that size, and the size of
        // that rect becomes the video view's layout size.
        RectF rect = clip.getFrameRect(frameWidth, frameHeight);
        params.width = Math.round(rect.width());
        params.height = Math.round(rect.height());
        mView.getVideoView().setLayoutParams(params);
        // The offset of the rect's centre from the frame's centre becomes the translation, so a
        // rect centred in the frame gives 0 on both axes.
        mView.getVideoView().setTranslationX(rect.centerX() - frameWidth / 2f);
        mView.getVideoView().setTranslationY(rect.centerY() - frameHeight / 2f);
    }

    public void refreshAll() {
        refreshClips();
        // Replays the current position through the listener, so every label updates without a
        // seek.
        onPositionChanged(getCurrentPosition(), mPlayer.isPlaying());
    }

    /** The size of the item overlay, where text and stickers are placed. */
    public void setItemSize(int width, int height) {
        itemWidth = width;
        itemHeight = height;
    }

    /** The player draws on the surface; the stand-in player has no frame to draw. */
    public void setSurface(SurfaceHolder holder, int width, int height) {
        refreshPreview();
    }

    /** The clip strip moved a clip: the position goes to the start of the moved clip. */
    public void moveClip(int fromIndex, int toIndex) {
        // Equal or out-of-range indices leave both the list and the player untouched.
        if (fromIndex == toIndex || fromIndex < 0 || toIndex < 0
                || fromIndex >= getClipCount() || toIndex >= getClipCount()) {
            return;
        }
        // The player is paused before the list changes; the seek then lands at 0 inside the clip
        // at its new index.
        mPlayer.pause();
        mClipManager.moveClip(fromIndex, toIndex);
        mPlayer.seekToClip(toIndex, 0, true);
    }

    public void onClipSelect(ClipSelectEvent event) {
        seek(event.clipIndex, 0);
    }

    public void onClipEdit(ClipEditEvent event) {
        refreshAll();
    }

    /** Timeline drags: the position follows the finger while seeking is allowed. */
    public void onClipMoved(int position, long time, int clip, boolean complete) {
        // Only clip and time are used, and the seek follows the drag only while seekEnabled is
        // true.
        seek(clip, time);
    }

    public void onClipDragStart(int position, long time) {
        mPlayer.pause();
    }

    public void onClipDragEnd(int position, long time, boolean sync) {
        // Here position is passed as the clip index of the seek.
        seek(position, time);
    }

    public void onClipDrop(int position, long time) {
        seek(position, time);
    }

    /**
     * The tools: rotate turns the current clip a quarter turn, copy duplicates it through the
     * clip strip, and text, music and volume open their panels.
     */
    public void onReset(ResetEvent event) {
        int clipIndex = getCurrentClipIndex();
        switch (event.index) {
            case 14: {
                MediaClip clip = mClipManager.getClip(clipIndex);
                if (clip != null) {
                    // Adds a quarter turn and wraps at 360, so 270 becomes 0.
                    clip.setRotation((clip.getRotation() + 90) % 360);
                    mClipManager.notifyClipChanged(clipIndex);
                    // refreshPreview refits the video view to the rotated clip right away.
                    refreshPreview();
                }
                break;
            }
            case 160:
                mView.refreshClipController();
                break;
            case 6:
                mView.showTimelineFragment();
                break;
            case 13: {
                // Music: the track panel, with the music panel over it.
                mView.showTrackFragment(new Bundle());
                Bundle bundle = new Bundle();
                // The current player position is handed to the music panel.
                bundle.putLong("Key.Player.Current.Position", getCurrentPosition());
                OpenFragmentEvent open = new OpenFragmentEvent(MusicBrowserFragment.class, bundle, true);
                open.containerId = R.id.full_screen_fragment_container;
                EventBusHelper.getInstance().post(open);
                break;
            }
            case 23: {
                Bundle bundle = new Bundle();
                bundle.putInt("Key.Selected.Clip.Index", clipIndex);
                mView.showVolumeFragment(bundle);
                break;
            }
            case 16:
            case 9: {
                // Canvas opens the position panel (with its way to the ratio), crop the crop panel.
                Bundle bundle = new Bundle();
                bundle.putInt("Key.Selected.Clip.Index", clipIndex);
                // Index 9 opens the crop panel in the full-screen container; 16 opens the position
                // panel in the bottom layout.
                OpenFragmentEvent open = new OpenFragmentEvent(event.index == 9
                        ? VideoCropFragment.class : VideoPositionFragment.class, bundle, true);
                open.containerId = event.index == 9 ? R.id.full_screen_fragment_container : R.id.bottom_layout;
                EventBusHelper.getInstance().post(open);
                break;
            }
            case 22:
            case 10: {
                // Cut on a photo is its duration (the menu shows "Duration" for a photo), on a video the trim panel.
                MediaClip clip = mClipManager.getClip(clipIndex);
                // A clip counts as a photo only when it is a MediaClipItem that reports isImage.
                boolean image = clip instanceof MediaClipItem && ((MediaClipItem) clip).isImage();
                Bundle bundle = new Bundle();
                bundle.putInt("Key.Selected.Clip.Index", clipIndex);
                // Index 22 always opens the speed panel; 10 opens the duration panel for a photo
                // and the trim panel for a video. Unlike the other events here, this one sets no
                // container id.
                EventBusHelper.getInstance().post(new OpenFragmentEvent(event.index == 22 ? VideoSpeedFragment.class
                        : image ? ImageDurationFragment.class : VideoTrimFragment.class, bundle, true));
                break;
            }
            default:
                // Any other tool index is only logged.
                LogUtils.log("VideoEditPresenter", "no panel yet for tool " + event.index);
                break;
        }
    }

    public void onSwap() {
        mView.showSwapFragment(getCurrentClipIndex());
    }

    /** Add: the insert guide over the editor, at the current clip and position. */
    public void onAddClicked(FragmentActivity activity) {
        mPlayer.pause();
        Bundle bundle = new Bundle();
        // The guide receives the index under Key.Current.Clip.Index, not Key.Selected.Clip.Index
        // as the other panels do.
        bundle.putInt("Key.Current.Clip.Index", getCurrentClipIndex());
        bundle.putLong("Key.Player.Current.Position", getCurrentPosition());
        OpenFragmentEvent open = new OpenFragmentEvent(VideoSelectGuideFragemnt.class, bundle, true);
        open.containerId = R.id.full_screen_fragment_container;
        EventBusHelper.getInstance().post(open);
    }

    /** An audio pick (the track panel's add, the music panel's "open from") goes to the audio cutter. */
    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data, Bundle extras) {
        // Ignores other request codes, a cancelled pick and a result without a uri.
        if (requestCode != REQUEST_PICK_AUDIO || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null) {
            return;
        }
        openAudioCut(activity, data.getData());
    }

    /** A picked audio (music, effect, device file) goes on the audio track, whole, at the current position. */
    public void onAudioTrackInfo(AudioTrackInfo info) {
        try {
            VideoClip clip = new VideoClip();
            clip.path = info.getFile();
            clip.duration = VideoFileInfo.read(clip.path).getDuration();
            // startTime keeps its default and endTime is the full duration, so the whole file is
            // kept; the cutter, by contrast, sets both from its handles.
            clip.endTime = clip.duration;
            clip.color = info.color;
            clip.timelineStart = getCurrentPosition();
            // Added at the player's position; when the read fails, nothing is added and the
            // corrupt-file dialog shows.
            mClipManager.addAudioClip(clip);
        } catch (IOException e) {
            LogUtils.log("VideoEditPresenter", "cannot read " + info.getFile() + ": " + e);
            mView.showFileCorruptedDialog();
        }
    }

    /** The music panel opens the cutter at its position; without it, the cutter opens at the player's. */
    private void openAudioCut(Activity activity, Uri uri) {
        // The activity is cast to FragmentActivity. The first fragment that is a MusicBrowserView
        // takes the uri and opens the cutter itself, and the method stops there.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MusicBrowserView) {
                ((MusicBrowserView) fragment).openAudioCut(uri);
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("Key.Selected.Uri", uri);
        bundle.putLong("Key.Player.Current.Position", getCurrentPosition());
        // The cutter opens with the PreCutLightStyle theme from the instashot resources.
        bundle.putInt("Key.Import.Theme", com.jalralin.instashot.R.style.PreCutLightStyle);
        OpenFragmentEvent open = new OpenFragmentEvent(VideoAudioCutFragment.class, bundle, true);
        open.containerId = R.id.full_screen_fragment_container;
        EventBusHelper.getInstance().post(open);
    }

    /** Back from the editor: playback stops and the editor leaves for the main screen. */
    public void handleBack(Activity activity) {
        mPlayer.pause();
        mView.returnToMainActivity();
    }

    /**
     * The import panel closed; applied is false when it added nothing. With no clip at all the
     * editor has nothing to show and leaves.
     */
    public void setCurrentPosition(boolean applied) {
        // Leaves only when the import added nothing and the list is still empty; in every other
        // case the whole screen is refreshed.
        if (!applied && !hasClip()) {
            mView.returnToMainActivity();
        } else {
            refreshAll();
        }
    }

    /** Editing an item over the preview stops playback. */
    public void onItemSelected(BaseItem item) {
        mPlayer.pause();
    }

    public void onItemDeselected(BaseItem item) {
        mView.onEditLayoutStateChanged(1);
    }

    /** The banner under the toolbar, for users who have not bought the app. */
    public PromoteAdPresenter createAdPresenter(Context context, BannerAdLayout layout, int location) {
        // A purchased app gets null, so callers must handle a missing presenter and show no
        // banner.
        if (BillingManager.getInstance().getPurchaseHelper().isPurchased()) {
            return null;
        }
        return new PromoteAdPresenter();
    }

    /** Ads were bought away: the banner goes. */
    public void onRemoveAds() {
        mView.setBannerAdVisible(false);
    }

    /**
     * The chosen quality: the save's plan (output file and size, bit rates in bit/s, frame rate,
     * and each clip's kept range, speed and volume in timeline order) is stored for the result
     * page, which hands it to the save service.
     */
    public void saveVideo(int width, int height, int bitrate, int frameRate) {
        mPlayer.pause();
        // Playback pauses before the plan is built; finishWithResult receives false together with
        // the plan VideoSaveHelper builds for the chosen width, height, bit rate and frame rate.
        mView.finishWithResult(false, VideoSaveHelper.createPlan(mContext, width, height, bitrate, frameRate));
    }
}
