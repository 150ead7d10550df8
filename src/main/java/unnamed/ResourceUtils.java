/*
 * Loads a raw resource fully into memory and decodes it as UTF-8.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the app's raw resources.
 */
public class ResourceUtils {

    /** The raw resource rawId as UTF-8 text. */
    public static String readRawString(Context context, int rawId) throws IOException {
        // try-with-resources closes the stream even when reading fails; an unknown id throws
        // Resources.NotFoundException rather than IOException.
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
