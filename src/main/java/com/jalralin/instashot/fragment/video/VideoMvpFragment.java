package com.jalralin.instashot.fragment.video;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.jalralin.instashot.fragment.common.BaseMvpFragment;
import com.jalralin.utils.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the video editor's panels. A panel is its own click listener and receives the editor's
 * events: it is registered on the event bus from onCreate until onDestroyView.
 */
public abstract class VideoMvpFragment<V, P> extends BaseMvpFragment<V, P> implements View.OnClickListener {
    protected EventBusHelper eventBus = EventBusHelper.getInstance();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        eventBus.unregister(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Subscribe
    public void onEvent(Object event) {
    }
}
