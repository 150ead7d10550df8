/*
 * Reads the help list bundled as the raw resource video_help.json and hands it to the help page.
 * The constructor only posts a job to the main thread, so the page gets its list on a later
 * message. On that message loadHelp reads the whole resource into memory, parses it as a JSON
 * array and turns each object into a HelpElement.
 */
package com.jalralin.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalralin.instashot.store.element.HelpElement;
import com.jalralin.instashot.store.element.StoreElement;
import com.jalralin.mvp.view.VideoHelpView;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.application.AppContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The help entries, shipped as res/raw/video_help.json: [{"title", "contents": [...]}, ...]. */
public class VideoHelpPresenter {
    public VideoHelpPresenter(VideoHelpView view) {
        // The list is made once the help page's view is.
        new Handler(Looper.getMainLooper()).post(() -> view.setData(loadHelp(AppContext.getInstance())));
    }

    /**
     * Returns every entry parsed before a read or parse failure. An object without "title" makes
     * getString throw JSONException, which drops that entry and all entries after it, but the list
     * built so far is still returned.
     */
    static List<StoreElement> loadHelp(Context context) {
        List<StoreElement> elements = new ArrayList<>();
        try (InputStream in = context.getResources().openRawResource(R.raw.video_help)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the copy; each pass appends
            // only the n bytes actually read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded as UTF-8 explicitly, so the text does not depend on the
            // device's default charset.
            JSONArray array = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                HelpElement element = new HelpElement();
                element.title = object.getString("title");
                // A missing or non-array "contents" leaves the field null instead of failing the
                // entry.
                element.contents = object.optJSONArray("contents");
                elements.add(element);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return elements;
    }
}
