/*
 * A panel uses this callback to pass the view id of its chosen tab to its host.
 */
package com.jalralin.instashot.common;

/** A host told which tab (by its view id) a panel switched to. */
public interface TabSelectionListener {
    void onTabSelected(int id);
}
