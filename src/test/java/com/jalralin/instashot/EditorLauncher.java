/*
 * Every step builds the next activity from the intent the previous one started, so each call walks
 * launcher, picker and editor in that order. addFromSelection then works inside an editor already
 * opened this way.
 */
package com.jalralin.instashot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.jalralin.instashot.data.AppPreferences;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.activities.MainActivity;
import com.showhp.videoglitch.picker.PickerActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Opens an editor as a user does: the launcher's "Edit video" (or "Edit photo"), then the picker's
 * newest file. Tests destroy the returned controller when done, so no later test's bus events reach it.
 */
public final class EditorLauncher {
    /**
     * Resolved against the JVM's working directory when the class loads.
     */
    public static final String CLIP = new File("src/test/resources/media/clip_rot90.mp4").getAbsolutePath();

    /** The video editor on a copy of the 2 s test clip. */
    public static ActivityController<VideoEditActivity> openVideoEditor() throws Exception {
        return open(R.id.btn_edit_video, CLIP, "clip.mp4", VideoEditActivity.class);
    }

    /** The photo or video editor on a copy of the given file, picked from the launcher's entry. */
    public static <T extends Activity> ActivityController<T> open(int entry, String source, String name,
            Class<T> editor) throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The copy lands in the app's storage folder so the picker lists it. REPLACE_EXISTING lets
        // reruns overwrite an earlier copy.
        Files.copy(Paths.get(source), Paths.get(AppPreferences.getStorageDirectory(main), name),
                StandardCopyOption.REPLACE_EXISTING);
        main.findViewById(entry).performClick();
        Activity picker = Robolectric.buildActivity(PickerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Row 0 is the newest file, which is the copy just made.
        shadowOf((ListView) picker.findViewById(R.id.picker_list)).performItemClick(0);
        ActivityController<T> controller = Robolectric.buildActivity(editor, shadowOf(picker).getNextStartedActivity());
        // setup runs the editor through create, start and resume before it is handed back.
        controller.setup();
        return controller;
    }

    /** The editor's add button, the insert guide's video/photo button, then a row of the selection. */
    public static void addFromSelection(Activity editor, int row) {
        editor.findViewById(R.id.btn_fam).performClick();
        // Idling after each click runs the tasks that click posted, so the next view looked up
        // already exists.
        ShadowLooper.idleMainLooper();
        editor.findViewById(R.id.video_button).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf((ListView) editor.findViewById(R.id.picker_list)).performItemClick(row);
        ShadowLooper.idleMainLooper();
    }
}
