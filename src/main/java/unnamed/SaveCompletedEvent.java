package unnamed;

/** Posted when a video save has finished. */
public class SaveCompletedEvent {
}
