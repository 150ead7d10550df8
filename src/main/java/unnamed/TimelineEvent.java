package unnamed;

/** A tap on the timeline; the video editor turns it into a SwapEvent. */
public class TimelineEvent {
}
