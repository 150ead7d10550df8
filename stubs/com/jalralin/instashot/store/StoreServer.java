// Stand-in for the in-app store's download server (catalogues and the files they list), which
// cannot be had here: it serves them from a folder on this machine.
package com.jalralin.instashot.store;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The store's server. Its address is the folder named by the system property "store.server"
 * (default: the app's files folder/store_server). A catalogue "fonts" is the file fonts.json there;
 * a file it lists is read from the same folder.
 */
public class StoreServer {

    public static File getFolder(Context context) {
        String address = System.getProperty("store.server");
        return address != null ? new File(address) : new File(context.getFilesDir(), "store_server");
    }

    /** The catalogue's JSON text, or null when the server has none. */
    public static String getCatalogue(Context context, String name) {
        try {
            return new String(Files.readAllBytes(new File(getFolder(context), name + ".json").toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Downloads the server's file fileName to target. */
    public static void download(Context context, String fileName, File target) throws IOException {
        target.getParentFile().mkdirs();
        Files.copy(new File(getFolder(context), fileName).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Told each whole percent of a download. */
    public interface ProgressListener {
        void onProgress(int percent);
    }

    /**
     * Downloads fileName to target in 8 KB steps, telling listener each new whole percent. The
     * bytes go to a part file first, so target only appears complete.
     */
    public static void download(Context context, String fileName, File target, ProgressListener listener) throws IOException {
        File source = new File(getFolder(context), fileName);
        File part = new File(target.getPath() + ".part");
        target.getParentFile().mkdirs();
        try (java.io.InputStream in = new java.io.FileInputStream(source);
             java.io.OutputStream out = new java.io.FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            int percent = 0;
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                int now = (int) (done * 100 / Math.max(1, source.length()));
                if (now != percent) {
                    listener.onProgress(percent = now);
                }
            }
        } catch (IOException e) {
            part.delete();
            throw e;
        }
        Files.move(part.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
