package unnamed;

/** Posted after a panel edited a clip in place, so the video editor shows it anew. */
public class ClipEditEvent {
}
