package com.jalralin.mvp.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jalralin.instashot.store.StoreCatalogue;
import com.jalralin.instashot.store.StoreDownloader;
import com.jalralin.instashot.store.element.EffectElement;
import com.jalralin.instashot.store.element.StoreElement;
import com.jalralin.mvp.view.SoundEffectDetailsView;
import com.showhp.screenrecorder.application.AppContext;

import java.util.ArrayList;
import java.util.List;

import unnamed.AudioPreviewPlayer;

/**
 * The presenter of one sound-effect group (Key.Selected.Store.Effect, its place in the catalogue):
 * download fetches an effect to the device with its progress, and a downloaded effect plays as a
 * preview.
 */
public class SoundEffectDetailsPresenter {
    private final SoundEffectDetailsView view;
    private final Context context = AppContext.getInstance();
    private final List<EffectElement> effects = new ArrayList<>();
    private final AudioPreviewPlayer player;

    public SoundEffectDetailsPresenter(SoundEffectDetailsView view) {
        this.view = view;
        this.player = new AudioPreviewPlayer(view::refreshItem);
        Bundle args = view.getArguments();
        int index = args != null ? args.getInt("Key.Selected.Store.Effect", 0) : 0;
        List<StoreElement> groups = StoreCatalogue.loadEffects(context);
        if (index < groups.size() && groups.get(index).getEffectInfo().effects != null) {
            effects.addAll(groups.get(index).getEffectInfo().effects);
        }
        new Handler(Looper.getMainLooper()).post(() -> view.setEffects(effects));
    }

    public void downloadEffect(EffectElement item) {
        int position = effects.indexOf(item);
        StoreDownloader.download(context, item, item.source, item.localPath, new StoreDownloader.Callback() {
            @Override
            public void onProgress(int progress) {
                view.refreshDownloadProgress(progress, position);
            }

            @Override
            public void onSuccess() {
                view.refreshDownloadSuccess(position);
                if (view.getSelectedPosition() == position) {
                    player.play(item.localPath);
                }
            }

            @Override
            public void onFailed() {
                view.refreshDownloadFailed(position);
            }
        });
    }

    /** Plays the effect's preview once it is on the device; the one playing pauses or resumes. */
    public void useEffect(EffectElement item) {
        if (item.isDownloaded()) {
            player.play(item.localPath);
        }
    }

    /** The page is closing: its preview stops. */
    public void release() {
        player.release();
    }
}
