package unnamed;

/** Posted when the editor's video changes under the open panels. */
public class VideoEvent {
}
