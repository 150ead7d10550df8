package unnamed;

/** Posted by the preview's VideoView once its surface exists. */
public class SurfaceReadyEvent {
}
