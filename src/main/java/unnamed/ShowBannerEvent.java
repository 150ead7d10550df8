package unnamed;

/** Posted when the banner comes back; the video editor then hides the align lines. */
public class ShowBannerEvent {
}
