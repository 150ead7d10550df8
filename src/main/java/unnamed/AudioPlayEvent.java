package unnamed;

/** Posted by the audio panels; the video editor treats it as a back press. */
public class AudioPlayEvent {
}
