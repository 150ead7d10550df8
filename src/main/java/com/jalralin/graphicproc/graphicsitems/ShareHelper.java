/*
 * Brings a photo save and the result page together in either order. setSaveResult and setListeners
 * both try to deliver, which needs a finished result (not -1), a result listener, and a saved path
 * equal to the page's media path, so setMediaPath should come before setListeners. If setListeners
 * finds nothing to deliver, it calls loadAd once; a later setSaveResult for the same path then
 * delivers.
 */
package com.jalralin.graphicproc.graphicsitems;

import android.content.Context;

/**
 * Carries a photo save to the result page: the editor reports the save of a path (-1 while it runs,
 * then 0 or an error code); the page says which path it waits for and gets the result as soon as
 * both are known, or is told the save still runs.
 */
public class ShareHelper {

    /** The result page while it waits. */
    public interface ShareListener {
        /** The save still runs: the page shows its progress. */
        void loadAd();

        String getSaveFolder();

        /** The prefix of the saved file names. */
        String setupShareButtons();
    }

    public interface ResultListener {
        void onSaveFinished(int result, String path);
    }

    private static ShareHelper sInstance;
    private String mediaPath;
    private String savePath;
    /**
     * Starts at -1, so nothing is delivered before any save is reported.
     */
    private int saveResult = -1;
    private ShareListener shareListener;
    private ResultListener resultListener;

    public static ShareHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ShareHelper();
        }
        return sInstance;
    }

    public void setMediaPath(String path) {
        mediaPath = path;
    }

    public void setListeners(ShareListener shareListener, ResultListener resultListener) {
        this.shareListener = shareListener;
        this.resultListener = resultListener;
        if (!deliver() && shareListener != null) {
            shareListener.loadAd();
        }
    }

    /** The save of path: -1 running, else its result. */
    public void setSaveResult(int result, String path) {
        saveResult = result;
        savePath = path;
        deliver();
    }

    private boolean deliver() {
        // Paths are compared with equals; a save of any other path is kept but not delivered.
        if (saveResult == -1 || resultListener == null || savePath == null || !savePath.equals(mediaPath)) {
            return false;
        }
        resultListener.onSaveFinished(saveResult, savePath);
        return true;
    }

    /** The page is left: nothing more is delivered to it. */
    public void clear() {
        // The last save result and its path stay, so a new page waiting on the same path gets them
        // at once.
        shareListener = null;
        resultListener = null;
        mediaPath = null;
    }
}
