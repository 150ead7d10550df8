/*
 * Gives empty bodies to all three SeekBar callbacks, so a subclass overrides only those it needs.
 */
package unnamed;

import android.widget.SeekBar;

/** A SeekBar listener that does nothing; override the calls you need. */
public class SimpleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
