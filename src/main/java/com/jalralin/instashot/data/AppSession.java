/*
 * Holds a single public static flag, with no accessors or synchronization.
 */
package com.jalralin.instashot.data;

/**
 * State of the running app session: whether a page change is under way (cleared when a result
 * page resumes).
 */
public class AppSession {
    public static boolean isTransitioning;
}
