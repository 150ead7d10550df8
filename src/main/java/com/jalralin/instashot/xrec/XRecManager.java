/*
 * A singleton whose release replaces the ClipManager clip list with a new empty list through the
 * application context. It holds no state of its own.
 */
package com.jalralin.instashot.xrec;

import com.jalralin.instashot.common.ClipManager;
import com.showhp.screenrecorder.application.AppContext;

import java.util.ArrayList;

/**
 * The recording's editing session: released once a compressed copy is saved, which empties the
 * clip list.
 */
public class XRecManager {
    private static final XRecManager INSTANCE = new XRecManager();

    public static XRecManager getInstance() {
        return INSTANCE;
    }

    public void release() {
        ClipManager.getInstance(AppContext.getInstance()).setClips(new ArrayList<>());
    }
}
