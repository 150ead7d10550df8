/*
 * Loads the store's sound-effect groups and hands them to the view in a main-thread post, so the
 * view receives them only after the constructor has returned.
 */
package com.jalralin.mvp.presenter;

import android.os.Handler;
import android.os.Looper;

import com.jalralin.instashot.store.StoreCatalogue;
import com.jalralin.mvp.view.SoundEffectWallView;
import com.showhp.screenrecorder.application.AppContext;

/**
 * The sound-effect grid's presenter: the groups of the store's sound-effect catalogue.
 */
public class SoundEffectWallPresenter {
    private final SoundEffectWallView view;

    public SoundEffectWallPresenter(SoundEffectWallView view) {
        this.view = view;
        new Handler(Looper.getMainLooper()).post(() ->
                view.setEffects(StoreCatalogue.loadEffects(AppContext.getInstance())));
    }
}
