/*
 * Callback that ClickObservable runs for each click that gets past its throttle window.
 */
package unnamed;

/** What a ClickObservable does with each click it lets through. */
public interface ClickAction<T> {
    void call(T t);
}
