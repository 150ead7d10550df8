/*
 * Lets the help presenter fill the help list with store entries.
 */
package com.jalralin.mvp.view;

import com.jalralin.instashot.store.element.StoreElement;

import java.util.List;

/** The help list as its presenter fills it. */
public interface VideoHelpView {
    void setData(List<StoreElement> data);
}
