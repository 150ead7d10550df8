/*
 * Event object whose single public flag tells the receiver whether the playback controls show.
 */
package unnamed;

/** Shows or hides the video editor's playback controls. */
public class PlaybackEvent {
    public boolean visible;
}
