/*
 * A SurfaceView that is its own surface callback: once the surface exists it posts
 * SurfaceReadyEvent, and a tap flips the shared PlaybackPresenter between play and pause.
 * setEnabledTouch gates every touch, so while it is off the view consumes no touches and no tap
 * reaches performClick.
 */
package com.jalralin.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalralin.mvp.presenter.PlaybackPresenter;
import com.jalralin.utils.EventBusHelper;

import unnamed.SurfaceReadyEvent;

/**
 * The surface the player draws the preview on. It reports on the event bus once its surface
 * exists, so the editor can hand the surface to the player. A tap plays or pauses the player;
 * touches reach it only while enabled.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback {
    private boolean enabledTouch = true;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this registration surfaceCreated never runs and the ready event is never posted.
        getHolder().addCallback(this);
        // Clickable so the base onTouchEvent turns a tap into performClick.
        setClickable(true);
    }

    public SurfaceHolder getSurfaceHolder() {
        return getHolder();
    }

    public void setEnabledTouch(boolean enabledTouch) {
        this.enabledTouch = enabledTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touches off this returns false before super runs, so there is no press state and no
        // performClick, and the event is left unhandled.
        return enabledTouch && super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // Calling super keeps the platform's click listener call and accessibility event.
        super.performClick();
        PlaybackPresenter player = PlaybackPresenter.getInstance();
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.play();
        }
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        EventBusHelper.getInstance().post(new SurfaceReadyEvent());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
