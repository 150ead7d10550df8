/*
 * Holds one credit's title and address and reads the whole list from a bundled raw text resource
 * through the application context, so callers need no context of their own.
 */
package unnamed;

import com.jalralin.instashot.InstaShotApp;
import com.showhp.screenrecorder.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * One credit on the acknowledgements screen: an open-source project the app uses and its address.
 */
public class AcknowledgeItem {
    public String title;
    public String url;

    public AcknowledgeItem(String title, String url) {
        this.title = title;
        this.url = url;
    }

    /** The credits, one "title<TAB>url" line each, from res/raw/acknowledgements.txt. */
    public static List<AcknowledgeItem> createItems() {
        List<AcknowledgeItem> items = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(InstaShotApp.getAppContext()
                .getResources().openRawResource(R.raw.acknowledgements), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Splitting at the first tab only keeps any later tabs inside the address; lines
                // without a tab, such as blank ones, are skipped.
                String[] parts = line.split("\t", 2);
                if (parts.length == 2) {
                    items.add(new AcknowledgeItem(parts[0], parts[1]));
                }
            }
        } catch (IOException e) {
            // On a read failure, the credits read so far are still returned, possibly none.
            e.printStackTrace();
        }
        return items;
    }
}
