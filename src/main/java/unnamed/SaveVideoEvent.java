package unnamed;

/**
 * Posted when the user has chosen the output quality of a video save; the last one is kept as
 * JSON (Gson) in preferences.
 */
public class SaveVideoEvent {
}
