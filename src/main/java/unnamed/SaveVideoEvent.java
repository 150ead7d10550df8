/*
 * Mutable holder of the output width, height, bitrate and frame rate. The public fields are the
 * form in which the choice is written to JSON.
 */
package unnamed;

/**
 * Posted when the user has chosen the output quality of a video save; the last one is kept as
 * JSON (Gson) in preferences.
 */
public class SaveVideoEvent {
    public int width;
    public int height;
    public int bitrate;
    public int frameRate;

    /**
     * size is the chosen quality (the short side, e.g. 720); width/height are the output size and
     * bitrate is in kbit/s. The choosers give no frame rate, so the save runs at 30 fps.
     */
    public SaveVideoEvent(int size, int width, int height, int bitrate) {
        // Of the four arguments, only the output size and bitrate are stored; size is not kept.
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.frameRate = 30;
    }
}
