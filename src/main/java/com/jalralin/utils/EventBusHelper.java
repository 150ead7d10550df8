/*
 * Forwards posting, registering and registration checks to EventBus.getDefault(), so every caller
 * shares that one bus; the helper itself holds no state. A subscriber registered here stays
 * referenced by the default bus until it is unregistered.
 */
package com.jalralin.utils;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

/**
 * Single entry point for posting events on the default EventBus.
 */
public class EventBusHelper {
    private static final EventBusHelper INSTANCE = new EventBusHelper();

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public void post(Context context, Object event) {
        post(event);
    }

    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
