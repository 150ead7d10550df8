package unnamed;

/**
 * Posted when the list of fonts changed (a font was imported or downloaded).
 */
public class FontEvent {
}
