/*
 * Holds a draft's stored profile; only the videoInfo save result is kept.
 */
package com.jalralin.workspace.config;

import com.jalralin.instashot.videoengine.SaveResult;

/** The stored profile of a video draft; videoInfo holds the video's duration and size. */
public class VideoProjectProfile {
    public SaveResult videoInfo;
}
