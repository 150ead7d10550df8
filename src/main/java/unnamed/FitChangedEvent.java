/*
 * Bundles the reset flag, the fit mode and the clip index of one fit request, all set by the
 * constructor.
 */
package unnamed;

/**
 * Asks the open canvas panel to set how a clip sits in the frame: reset drops the change, else fit
 * mode mode is applied to clip index.
 */
public class FitChangedEvent {
    public boolean reset;
    public int mode;
    public int index;

    public FitChangedEvent(boolean reset, int mode, int index) {
        this.reset = reset;
        this.mode = mode;
        this.index = index;
    }
}
