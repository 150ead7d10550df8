/*
 * Plays a URI through a MediaPlayer that draws onto a Surface wrapped around this TextureView's
 * SurfaceTexture. A player is built only when both a URI and a surface exist. setVideoURI and
 * onSurfaceTextureAvailable each call open, and whichever comes second starts preparation. start
 * and pause record the wish in playWanted, which the prepared callback honours, so start may be
 * called early. Destroying the surface releases the player; a new surface opens a fresh one for
 * the same URI.
 */
package com.jalralin.instashot.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * A looping-capable video player view (help videos, the Pro screen's promo). Without a video URI
 * it shows nothing and start/pause do nothing. By default the video fills the view.
 */
public class VideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private MediaPlayer player;
    private Surface surface;
    private Uri uri;
    private boolean looping;
    /**
     * True only between the prepared callback and the next close, and it guards every player call
     * that needs preparation.
     */
    private boolean prepared;
    /**
     * Survives reopening, so a started video starts again when its surface comes back.
     */
    private boolean playWanted;
    private ScalableType scalableType;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        open();
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setScalableType(ScalableType scalableType) {
        this.scalableType = scalableType;
    }

    public void start() {
        playWanted = true;
        if (prepared) {
            // Before preparation only the flag is set, and the prepared listener starts playback
            // later.
            player.start();
        }
    }

    public void pause() {
        playWanted = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    /** Pauses and goes back to the beginning. */
    public void stop() {
        pause();
        if (prepared) {
            // Before preparation, stop only clears playWanted.
            player.seekTo(0);
        }
    }

    public void release() {
        // Clearing the wish keeps a later setVideoURI from playing on its own.
        playWanted = false;
        closePlayer();
    }

    private void closePlayer() {
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void open() {
        // Any previous player is released first, so an old and a new URI never play together.
        closePlayer();
        if (uri == null || surface == null) {
            return;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(getContext(), uri);
            player.setSurface(surface);
            player.setLooping(looping);
            // Drives the FIT_CENTER transform. With scalableType null the size callback changes
            // nothing and the picture keeps filling the view.
            player.setOnVideoSizeChangedListener((mp, width, height) -> fitVideo(width, height));
            player.setOnPreparedListener(mp -> {
                prepared = true;
                if (playWanted) {
                    mp.start();
                }
            });
            // Asynchronous, so the UI thread is not blocked. prepared becomes true in the listener
            // above.
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // An exception leaves no player, so start and pause touch only the flag until the next
            // open.
            closePlayer();
        }
    }

    private void fitVideo(int videoWidth, int videoHeight) {
        if (scalableType != ScalableType.FIT_CENTER || videoWidth <= 0 || videoHeight <= 0
                || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // The texture stretches the video to the whole view, so the factors are relative to the
        // view. For a 1000x500 view and a 1920x1080 video, scale = min(0.521, 0.463) = 0.463. That
        // gives an x factor of 1920*0.463/1000 ≈ 0.889 and a y factor of 1.0: the picture is about
        // 889 px wide, centred, with bars left and right.
        float scale = Math.min((float) getWidth() / videoWidth, (float) getHeight() / videoHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / getWidth(), videoHeight * scale / getHeight(),
                getWidth() / 2f, getHeight() / 2f);
        setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // Wrapping the texture in a Surface lets MediaPlayer draw into this view.
        surface = new Surface(texture);
        open();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        closePlayer();
        // The player is released before its surface, so it never draws into a released one.
        surface.release();
        surface = null;
        // True tells the TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
