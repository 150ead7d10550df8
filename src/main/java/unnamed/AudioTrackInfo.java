/*
 * Fields are set directly by whoever posts the event; getFile returns null when neither is set.
 */
package unnamed;

/**
 * Posted when the user picks an audio to put in the video: a store track or effect by its file
 * (name), a device file by its path, with the colour its clip is drawn in.
 */
public class AudioTrackInfo {
    public String name;
    public String path;
    public int color;

    /** The audio file: the path, else the name. */
    public String getFile() {
        return path != null ? path : name;
    }
}
