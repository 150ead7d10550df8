package unnamed;

/** Asks the video editor to refresh the clips, the preview and the time labels. */
public class RefreshAllEvent {
}
