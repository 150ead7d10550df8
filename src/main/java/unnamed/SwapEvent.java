package unnamed;

/** Asks the video editor to open the clip swap panel. */
public class SwapEvent {
}
