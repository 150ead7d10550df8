package com.jalralin.instashot;

import android.content.Context;

import com.showhp.screenrecorder.application.AppContext;

/** The editor's view of the host application: both getters hand back its context. */
public class InstaShotApp {
    public static Context getContext() {
        return AppContext.getInstance();
    }

    public static Context getAppContext() {
        return AppContext.getInstance();
    }
}
