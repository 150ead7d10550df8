/*
 * Builds a list screen of media files. onCreate reads the kind extra and gathers matching files
 * through listMedia. It keeps them in files in the same order as the shown names, so a tapped
 * row's position indexes its file. onItemClick either starts an editor for the file or returns it
 * to the caller, and it always finishes afterwards.
 */
package com.showhp.videoglitch.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalralin.instashot.ImageEditActivity;
import com.jalralin.instashot.VideoCompressActivity;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.instashot.data.AppPreferences;
import com.showhp.screenrecorder.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the media in the app's storage folders, newest first: videos ("YilIilI" 1), photos (2), or
 * the files that can give sound, audio files and videos, for the track panel's add (3). A pick
 * opens its editor, or, when started for a result, hands the chosen file back as the result's data Uri.
 */
public class PickerActivity extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Runs parallel to the adapter's names: index i here is row i of the list.
     */
    private final List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker);
        // When the extra is missing, the kind is 1, videos.
        int kind = getIntent().getIntExtra("YilIilI", 1);
        List<String> names = new ArrayList<>();
        for (File file : listMedia(this, kind)) {
            files.add(file);
            names.add(file.getName());
        }
        ListView listView = findViewById(R.id.picker_list);
        // The empty view shows in place of the list when no file matches.
        listView.setEmptyView(findViewById(R.id.picker_empty));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
    }

    /** The media of kind 1, 2 or 3 as above; any other kind lists videos and photos. */
    public static List<File> listMedia(Context context, int kind) {
        List<File> result = new ArrayList<>();
        List<String> folders = new ArrayList<>();
        // The storage folder is always scanned first. The preferred folder is added only when it
        // is set and is a different string, so one folder is not listed twice.
        folders.add(AppPreferences.getStorageDirectory(context));
        String preferred = AppPreferences.getVideoPreferredDirectory(context);
        if (preferred != null && !folders.contains(preferred)) {
            folders.add(preferred);
        }
        for (String folder : folders) {
            File[] children = new File(folder).listFiles();
            // listFiles gives null for a missing or unreadable folder, and that folder is skipped.
            if (children == null) {
                continue;
            }
            for (File file : children) {
                // Extensions match ignoring case, with a fixed locale so the lowercasing does not
                // depend on the device language.
                String name = file.getName().toLowerCase(Locale.US);
                boolean video = name.endsWith(".mp4");
                boolean photo = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
                boolean audio = name.endsWith(".mp3") || name.endsWith(".m4a") || name.endsWith(".aac") || name.endsWith(".wav");
                // The kind picks the filter: 1 videos, 2 photos, 3 videos or audio, and any other
                // value videos or photos. Directories are left out even when their names end like
                // media.
                if (file.isFile() && (kind == 1 ? video : kind == 2 ? photo : kind == 3 ? video || audio : video || photo)) {
                    result.add(file);
                }
            }
        }
        // Files from both folders are merged into one newest-first order by modification time.
        result.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = files.get(position);
        // Not started for a result (the launcher's entries), the pick opens in its editor.
        int kind = getIntent().getIntExtra("YilIilI", 1);
        // The order of these checks matters. With no calling activity, kind 2 goes to the image
        // editor, then compressMode sends the file to compression before kind 1 reaches the video
        // editor. Kind 3 without a caller, and every pick made for a result, falls through to
        // return the file as a file Uri.
        if (getCallingActivity() == null && kind == 2) {
            ImageEditActivity.launch(this, file.getPath());
        } else if (getCallingActivity() == null && getIntent().getBooleanExtra("compressMode", false)) {
            VideoCompressActivity.start(this, file.getPath());
        } else if (getCallingActivity() == null && kind == 1) {
            VideoEditActivity.start(this, file.getPath(), false, false);
        } else {
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
        // Finishes in every branch, so the picker never stays behind the screen it opened.
        finish();
    }
}
