/*
 * Shows a plain list dialog of link titles, and a tap opens that link through a view intent.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ArrayAdapter;

import com.jalralin.baseutils.utils.LogUtils;

import java.util.List;

/**
 * Lists an artist's pages; a tapped page opens in its app when that is installed, else in the
 * browser.
 */
public class ArtistLinkDialog {

    public static void show(Activity activity, List<ArtistLink> links) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        // Titles are added in list order, so the tapped index also indexes links.
        for (ArtistLink link : links) {
            adapter.add(link.title);
        }
        new AlertDialog.Builder(activity)
                .setAdapter(adapter, (dialog, which) -> open(activity, links.get(which)))
                .show();
    }

    private static void open(Activity activity, ArtistLink link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.url));
        // The intent is pinned to the link's app only when that app has a launch entry; otherwise
        // any handler of the address may take it.
        if (activity.getPackageManager().getLaunchIntentForPackage(link.packageName) != null) {
            intent.setPackage(link.packageName);
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtils.error("ArtistLinkDialog", "open " + link.url + " failed", e);
        }
    }
}
