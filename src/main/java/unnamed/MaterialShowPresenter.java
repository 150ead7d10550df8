/*
 * Lists the files of the material folder, newest first, with a leading empty-path cell once any
 * exist. It also listens on the event bus for picked images and copies each into the folder as a
 * new file. It registers with the bus when created and unregisters when the view's lifecycle
 * reaches ON_DESTROY. Order is carried by file modification times: saveOrder rewrites them and
 * loadMaterials sorts by them, which is how the manage page's order lasts. Picking a material adds
 * it as a sticker.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.utils.EventBusHelper;
import com.jalralin.utils.ImageFetcher;
import com.popular.filepicker.entity.MaterialInfo;
import com.popular.filepicker.entity.MaterialItem;
import com.showhp.screenrecorder.application.AppContext;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user's materials: images kept in the app's "material" folder, newest first, for use as
 * stickers. A photo picked in the image picker is kept as a new material while "save import" is
 * on; the grid starts with an "add" cell (empty path) once there is any material.
 */
public class MaterialShowPresenter {
    private final MaterialShowView view;
    private final Context context = AppContext.getInstance();

    public MaterialShowPresenter(MaterialShowView view) {
        this.view = view;
        EventBusHelper.getInstance().register(this);
        // Unregistering on ON_DESTROY keeps the bus from holding, and calling, a presenter whose
        // page is gone.
        view.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                EventBusHelper.getInstance().unregister(this);
            }
        });
        // The grid is filled once the page's views exist.
        new Handler(Looper.getMainLooper()).post(this::showMaterials);
    }

    public static File getMaterialFolder(Context context) {
        // Inside the app's private files directory, so reading and writing it needs no storage
        // permission.
        return new File(context.getFilesDir(), "material");
    }

    /** The materials, in their order: the file modified last comes first. */
    public static List<MaterialItem> loadMaterials(Context context) {
        // null when the folder doesn't exist yet, which gives an empty list.
        File[] files = getMaterialFolder(context).listFiles();
        List<MaterialItem> items = new ArrayList<>();
        if (files != null) {
            // Sorted by lastModified, largest first, e.g. times 300, 100, 200 sort as 300, 200,
            // 100.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                items.add(new MaterialItem(file.getPath()));
            }
        }
        return items;
    }

    /** Keeps items in this order (see loadMaterials). */
    public static void saveOrder(List<MaterialItem> items) {
        long time = System.currentTimeMillis();
        for (int i = 0; i < items.size(); i++) {
            // Each next item is one second older, e.g. three items get now, now−1000 and now−2000
            // ms, so the descending sort in loadMaterials gives back this order.
            new File(items.get(i).getPath()).setLastModified(time - i * 1000L);
        }
    }

    private void showMaterials() {
        List<MaterialItem> items = loadMaterials(context);
        if (!items.isEmpty()) {
            // The empty-path cell goes first as the add cell; an empty folder shows no cells at
            // all.
            items.add(0, new MaterialItem(""));
        }
        view.showMaterials(items);
    }

    @Subscribe
    public void onEvent(ImagePickedEvent event) {
        // Nothing is copied when the picker returned no image or the save-import setting is off.
        if (event.uri == null || !AppPreferences.isKeepSaveImport(context)) {
            return;
        }
        view.setProgressVisible(true);
        File folder = getMaterialFolder(context);
        // mkdirs creates the folder on first use and leaves an existing one as it is.
        folder.mkdirs();
        // Named by the current time in milliseconds, with no extension.
        File file = new File(folder, "material_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(event.uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // A failed copy deletes the partly written file, so no broken material shows in the
            // grid.
            file.delete();
            e.printStackTrace();
        }
        // The progress is hidden and the grid reloaded whether or not the copy succeeded.
        view.setProgressVisible(false);
        showMaterials();
    }

    /** Puts the material on the photo or video as a sticker. */
    public void selectMaterial(String path) {
        // The file path becomes a Uri for the sticker manager, and the editor's items are redrawn
        // so the sticker shows.
        StickerManager.getInstance().addSticker(context, "Material", UriUtils.fromFilePath(path), null);
        view.refreshItemView();
    }

    public void toggleSaveImport() {
        // Flips the stored setting, then shows the new value on the radio.
        boolean keep = !AppPreferences.isKeepSaveImport(context);
        AppPreferences.setKeepSaveImport(context, keep);
        view.setRadioChecked(keep);
    }

    /** Loads the material's thumbnail (width x height px) into imageView. */
    public void clickMaterial(MaterialInfo materialInfo, ImageView imageView, int width, int height) {
        ImageFetcher.getInstance(context).loadImage(Uri.fromFile(new File(materialInfo.getPath())), imageView, width, height);
    }
}
