/*
 * Returning true means the press was used up, and the search stops at this page.
 */
package unnamed;

/** A page that may use up the back press itself. */
public interface BackPressable {
    boolean handleBackPress();
}
