/*
 * Callback called once for every click that passes the Clicks throttle.
 */
package unnamed;

/** Receives the clicks of RxUtils.clicks; the value is always null (a Void click). */
public interface RxCallback {
    void call(Object value);
}
