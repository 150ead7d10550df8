package com.jalralin.instashot.widget;

/** How VideoView fits the video into its bounds. */
public enum ScalableType {
    /** The whole video, centred, keeping its aspect ratio. */
    FIT_CENTER
}
