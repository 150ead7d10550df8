/*
 * Pairs a draft's representative media path with a profile of any type T.
 */
package com.jalralin.workspace.config;

/** A saved draft: the media that stands for it (its first clip) and its profile. */
public class WorkspaceItem<T> {
    public String path;
    public T profile;
}
