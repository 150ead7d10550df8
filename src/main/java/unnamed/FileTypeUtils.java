/*
 * Classifies a file by the MIME type the JDK guesses from its name, without opening the file.
 */
package unnamed;

import java.net.URLConnection;

/**
 * File kinds told by file name.
 */
public class FileTypeUtils {

    /** True when the name's extension is a video type, e.g. "a.mp4". */
    public static boolean isVideo(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        // Unknown extensions give null, so they count as not video.
        return mimeType != null && mimeType.startsWith("video/");
    }
}
