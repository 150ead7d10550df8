// Replacement for the cameraideas animation library (not served for Maven): an animated image as
// the files of its frames, in order.
package com.cameraideas.animation;

import java.util.List;

public class AnimationImage {
    private final List<String> framePaths;

    public AnimationImage(List<String> framePaths) {
        this.framePaths = framePaths;
    }

    public List<String> getFramePaths() {
        return framePaths;
    }
}
