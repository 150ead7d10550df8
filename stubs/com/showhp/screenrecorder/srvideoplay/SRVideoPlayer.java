// Stand-in for SRVideoPlayer, the app's own video player screen (a device decoder and renderer):
// it hands the file to the system's video viewer instead. The title and player options are not
// used.
package com.showhp.screenrecorder.srvideoplay;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;

public class SRVideoPlayer {
    public static void play(Context context, String path, String cover, String title, int type,
                            boolean loop, boolean showShare) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(FileProvider.getUriForFile(context,
                context.getPackageName() + ".fileprovider", new File(path)), "video/mp4")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
