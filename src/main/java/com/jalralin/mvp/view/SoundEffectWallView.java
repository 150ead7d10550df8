/*
 * Lets the sound-effect presenter fill the grid of effect groups.
 */
package com.jalralin.mvp.view;

import com.jalralin.instashot.store.element.StoreElement;

import java.util.List;

/** The sound-effect group grid as its presenter drives it. */
public interface SoundEffectWallView {
    void setEffects(List<StoreElement> elements);
}
