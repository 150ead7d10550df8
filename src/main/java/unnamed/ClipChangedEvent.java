package unnamed;

/** Posted after a panel changed the clip list, so the video editor refreshes its clips. */
public class ClipChangedEvent {
}
