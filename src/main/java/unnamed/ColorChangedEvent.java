/*
 * Carries one colour value to listeners; ColorBoardPresenter posts it with the chosen collection's
 * first colour.
 */
package unnamed;

/** A colour was chosen for the canvas (e.g. on the colour board). */
public class ColorChangedEvent {
    public int color;

    public ColorChangedEvent(int color) {
        this.color = color;
    }
}
