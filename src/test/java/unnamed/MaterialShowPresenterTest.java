package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.graphicproc.graphicsitems.StickerItem;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.utils.EventBusHelper;
import com.popular.filepicker.entity.MaterialItem;
import com.showhp.screenrecorder.application.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** The user's materials: a picked photo is kept as a material, and a material becomes a sticker. */
@RunWith(RobolectricTestRunner.class)
public class MaterialShowPresenterTest {

    /** The material grid, as the presenter sees it. */
    private static class Grid implements MaterialShowView, LifecycleOwner {
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
        List<MaterialItem> shown = new ArrayList<>();
        boolean radio;

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }

        public void showToast(String msg) {
        }

        public boolean isInVideoEdit() {
            return false;
        }

        public void setCurrentTimestamp(long timestamp) {
        }

        public void refreshItemView() {
        }

        public void setProgressVisible(boolean show) {
        }

        public void setRadioChecked(boolean checked) {
            radio = checked;
        }

        public void showMaterials(List<MaterialItem> items) {
            shown = items;
        }
    }

    private static void pick(File photo) {
        ImagePickedEvent event = new ImagePickedEvent();
        event.uri = Uri.fromFile(photo);
        EventBusHelper.getInstance().post(event);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPickedPhotoBecomesAMaterialWhileSaveImportIsOnAndAMaterialBecomesASticker() throws Exception {
        AppContext context = AppContext.getInstance();
        File photo = new File(context.getCacheDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Grid grid = new Grid();
        grid.lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        MaterialShowPresenter presenter = new MaterialShowPresenter(grid);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, grid.shown.size());

        pick(photo);
        assertEquals(2, grid.shown.size()); // the "add" cell, then the new material
        assertEquals("", grid.shown.get(0).getPath());

        presenter.toggleSaveImport();
        assertTrue(!grid.radio && !AppPreferences.isKeepSaveImport(context));
        pick(photo);
        assertEquals(1, MaterialShowPresenter.loadMaterials(context).size());

        ItemManager.getInstance(context).reset();
        presenter.selectMaterial(grid.shown.get(1).getPath());
        assertTrue(ItemManager.getInstance(context).getSelectedItem() instanceof StickerItem);
        presenter.toggleSaveImport();
        grid.lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
    }
}
