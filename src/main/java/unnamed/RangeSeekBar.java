/*
 * Declares only the listener contract through which a range bar reports the start of a thumb's
 * drag, its movement and its end.
 */
package unnamed;

/**
 * A range bar whose listener hears which thumb is moved (1 = left, 2 = right, 3 = range window)
 * and its position as a fraction from 0 to 1.
 */
public interface RangeSeekBar {

    interface OnSeekBarChangeListener {
        void onProgressChanged(RangeSeekBar bar, int thumb, float progress);

        void onStartTrackingTouch(RangeSeekBar bar, int thumb);

        void onStopTrackingTouch(RangeSeekBar bar, int thumb);
    }
}
