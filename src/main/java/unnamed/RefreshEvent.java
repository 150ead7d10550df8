package unnamed;

/** Asks the video editor to redraw its preview after a panel changed the clips. */
public class RefreshEvent {
}
