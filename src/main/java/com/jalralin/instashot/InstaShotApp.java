/*
 * Gives editor code static access to the application context without holding a context of its own.
 */
package com.jalralin.instashot;

import android.content.Context;

import com.showhp.screenrecorder.application.AppContext;

/** The editor's view of the host application: getAppContext hands back its context. */
public class InstaShotApp {
    public static Context getAppContext() {
        return AppContext.getInstance();
    }
}
