/*
 * A plain mutable holder for one item's animation choices; a new instance has no animations,
 * half-second in and out times, and a one-second loop.
 */
package unnamed;

/**
 * The animation of one text or sticker item: its in, out and loop types (0 = none) and how long
 * each runs, in microseconds. A loop animation stands instead of in and out.
 */
public class AnimationState {
    public int inType;
    public int outType;
    public int loopType;
    public long inDuration = 500000;
    public long outDuration = 500000;
    public long loopDuration = 1000000;
}
