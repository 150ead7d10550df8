/*
 * Carries the photo editor's state between screens and does its image work. init reads the photo
 * path, rotation and crop from the starting Intent. refreshPreview decodes the file at screen
 * size, turns and crops it through render, and shows it. Each tool event changes that state before
 * the preview is redrawn, and the crop screen is sent the same state in its Intent. The brush
 * bakes its marks into a new file that becomes filePath. saveImage renders the latest file at a
 * larger size on a worker thread, drawing the overlay items scaled from preview size to output
 * size.
 */
package com.jalralin.instashot.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalralin.baseutils.utils.BitmapUtils;
import com.jalralin.graphicproc.filter.ISCropFilter;
import com.jalralin.graphicproc.graphicsitems.BaseItem;
import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.graphicproc.graphicsitems.ShareHelper;
import com.jalralin.graphicproc.graphicsitems.TextItem;
import com.jalralin.instashot.AbstractEditActivity;
import com.jalralin.instashot.BaseActivity;
import com.jalralin.instashot.ImageCropActivity;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.xrec.BrushPanel;
import com.jalralin.instashot.xrec.MosaicImageSaver;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.utils.ToastUtils;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.application.AppContext;
import com.showhp.screenrecorder.edit.BrushHolder;
import com.showhp.screenrecorder.edit.DisplaySize;
import com.showhp.screenrecorder.edit.DrawableManager;
import com.showhp.screenrecorder.edit.brush.DoodleBrush;
import com.showhp.screenrecorder.widget.MosaicView;

import unnamed.EditCache;
import unnamed.ImageEditPresenter;
import unnamed.ImageEditView;
import unnamed.ResetEvent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The photo editor's edit helper (its presenter): it keeps the edit: the picture's path, its rotation and its crop, draws the preview, runs the tools
 * (brush 161, crop 9, rotate 14) and writes the edited photo as a JPEG with Android's Bitmap and
 * Canvas. The rotation travels in the "savedInstanceState" extra, the crop in "Key.Crop.Filter"
 * (and in that state too, for a crop page's Cancel).
 */
public class ImageEditHelper extends ImageEditPresenter<ImageEditView> {
    /** Save results the result page knows: 0 written, 261 out of memory, any other a failure. */
    private static final int SAVE_OK = 0;
    private static final int SAVE_OOM = 261;
    /**
     * 258 is the code reported when the source can't be decoded or the JPEG write fails.
     */
    private static final int SAVE_FAILED = 258;
    /** The longest side of the picture a save decodes (halved after an out-of-memory error). */
    private static final int SAVE_MAX_SIZE = 4096;

    /**
     * Set in init. refreshPreview, the brush and writeImage all use this activity, even where a
     * public method also takes an activity argument.
     */
    private Activity activity;
    /**
     * The picture being edited. After a brush apply it points at the baked copy, so later previews
     * and saves start from that file.
     */
    private String filePath;
    private ArrayList<String> filePaths;
    /**
     * The crop, as fractions of the turned picture; null means uncropped. Each rotation replaces
     * it with a new filter instead of changing it.
     */
    private ISCropFilter cropFilter;
    /**
     * Degrees clockwise; rotate90 keeps it a multiple of 90 below 360 when it starts as one.
     */
    private int rotation;
    /**
     * Built on the first brush use and kept, so the apply and cancel listeners are set only once.
     */
    private BrushPanel brushPanel;

    public ImageEditHelper(ImageEditView view) {
        super(view);
    }

    private ImageEditView editView() {
        return mView;
    }

    /** Reads the photo and the edits the editor was started with, and shows them. */
    public void init(Activity activity, Intent intent) {
        this.activity = activity;
        filePaths = intent.getStringArrayListExtra("Key.File.Paths");
        filePath = intent.getStringExtra("filePath");
        // A single filePath extra wins; otherwise the first entry of the path list is edited.
        if (filePath == null && filePaths != null && !filePaths.isEmpty()) {
            filePath = filePaths.get(0);
        }
        cropFilter = intent.getParcelableExtra("Key.Crop.Filter");
        Bundle state = intent.getBundleExtra("savedInstanceState");
        if (cropFilter == null && state != null) { // a cancelled crop page: the crop from before it
            cropFilter = state.getParcelable("Key.Crop.Filter");
        }
        // Without saved state the photo starts unrotated.
        rotation = state != null ? state.getInt("Key.Rotation", 0) : 0;
        // If the file can't be decoded, the editor shows a hint and closes, since the tools all
        // work on the preview.
        if (!refreshPreview()) {
            ToastUtils.show(activity, activity.getString(R.string.open_image_failed_hint));
            activity.finish();
        }
    }

    public void onResetEvent(Activity activity, ResetEvent event) {
        // Unknown indexes are ignored. Rotation changes the state and then redraws, while the crop
        // tool only hands the current state to the crop screen and doesn't redraw here.
        switch (event.index) {
            case 161:
                showBrush(activity);
                break;
            case 9:
                editView().openActivity(createCropIntent(activity));
                break;
            case 14:
                rotate90();
                refreshPreview();
                break;
        }
    }

    private Matrix rotationMatrix() {
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation);
        return matrix;
    }

    /** Turns the photo a quarter clockwise; a crop turns with it. */
    private void rotate90() {
        // For example, 270 becomes 0 rather than 360.
        rotation = (rotation + 90) % 360;
        if (cropFilter != null) {
            float ratio = cropFilter.getCropRatio();
            // A clockwise quarter turn maps a point (x, y) to (1 - y, x), so the new left edge is
            // 1 - (y + height) and width and height swap. For example, x 0.1, y 0.2, w 0.5, h 0.3
            // becomes x 0.5, y 0.1, w 0.3, h 0.5. A positive ratio is inverted (0.5 becomes 2),
            // and 0 or a negative ratio is passed on unchanged.
            cropFilter = new ISCropFilter(1 - cropFilter.getCropY() - cropFilter.getCropHeight(), cropFilter.getCropX(),
                    cropFilter.getCropHeight(), cropFilter.getCropWidth(), ratio > 0 ? 1 / ratio : ratio);
            // The new filter carries the updated rotation matrix, so its crop and its rotation
            // stay in step.
            cropFilter.setMatrix(rotationMatrix());
        }
    }

    private Intent createCropIntent(Activity activity) {
        Intent intent = new Intent(activity, ImageCropActivity.class);
        intent.putExtra("filePath", filePath);
        intent.putStringArrayListExtra("Key.File.Paths", filePaths);
        if (cropFilter != null) {
            intent.putExtra("Key.Crop.Filter", cropFilter);
        }
        // The matrix's nine values go as a float array, since an Intent extra can't hold a Matrix.
        float[] values = new float[9];
        rotationMatrix().getValues(values);
        intent.putExtra("matrixValues", values);
        // The crop goes both as its own extra and inside the state Bundle, so init can fall back
        // to this copy when the crop screen returns without a crop.
        Bundle state = new Bundle();
        state.putInt("Key.Rotation", rotation);
        state.putParcelable("Key.Crop.Filter", cropFilter);
        intent.putExtra("savedInstanceState", state);
        return intent;
    }

    /** The picture turned and cropped as edited. */
    private Bitmap render(Bitmap source) {
        // Rotation happens before the crop, so the crop rectangle is measured on the turned
        // picture. With rotation 0 the source bitmap itself is used.
        Bitmap bitmap = rotation != 0 ? BitmapUtils.rotateBitmap(source, rotation) : source;
        if (cropFilter != null && cropFilter.isCropped()) {
            RectF rect = cropFilter.getCropRect(bitmap.getWidth(), bitmap.getHeight());
            // Rounding can push the rectangle a pixel past the bitmap, so each side is clamped to
            // the bitmap and to at least 1 pixel, which createBitmap requires. For example, on a
            // 1000 px wide bitmap, left 600.6 and width 399.9 give left 601 and width min(399,
            // 400) = 399.
            int left = Math.max(0, Math.round(rect.left));
            int top = Math.max(0, Math.round(rect.top));
            int width = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(rect.width())));
            int height = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(rect.height())));
            bitmap = Bitmap.createBitmap(bitmap, left, top, width, height);
        }
        return bitmap;
    }

    /** Decodes the picture at screen size and shows it fitted in the middle area; false if unreadable. */
    public boolean refreshPreview() {
        int maxWidth = ScreenUtils.getScreenWidth(activity);
        // The preview gets the screen's height less the editor's tool bars.
        int maxHeight = ScreenUtils.getScreenHeight(activity) - editView().getToolBarsHeight();
        Bitmap source = filePath == null ? null
                : BitmapUtils.decodeBitmap(activity, maxWidth, maxHeight, Uri.parse(filePath));
        if (!BitmapUtils.isValid(source)) {
            return false;
        }
        Bitmap preview = render(source);
        // The rendered preview is shared through EditCache, and showBrush reads it from there as
        // the brush's base picture.
        EditCache.getInstance().setBitmap(preview);
        // The preview layout is resized to the fitted size, so the overlay views inside it match
        // the picture shown.
        DisplaySize size = BrushPanel.calculateDisplaySize(maxWidth, maxHeight, preview.getWidth(), preview.getHeight());
        View previewLayout = activity.findViewById(R.id.preview_layout);
        ViewGroup.LayoutParams params = previewLayout.getLayoutParams();
        params.width = size.getWidth();
        params.height = size.getHeight();
        previewLayout.setLayoutParams(params);
        ((ImageView) activity.findViewById(R.id.edit_image_view)).setImageBitmap(preview);
        return true;
    }

    /** Opens the brush over the preview: doodle shapes and mosaic, with undo; apply bakes them into the picture. */
    private void showBrush(Activity activity) {
        MosaicView mosaicView = activity.findViewById(R.id.mosaic_view);
        mosaicView.setImageBitmap(EditCache.getInstance().getBitmap());
        mosaicView.prepare();
        if (brushPanel == null) {
            // A brush of an earlier editor has that editor's size.
            DrawableManager.getInstance().release();
            brushPanel = new BrushPanel(activity, mosaicView);
            activity.findViewById(R.id.brush_apply).setOnClickListener(v -> applyBrush(mosaicView));
            activity.findViewById(R.id.brush_cancel).setOnClickListener(v -> closeBrush());
        }
        View previewLayout = activity.findViewById(R.id.preview_layout);
        ViewGroup.LayoutParams params = previewLayout.getLayoutParams();
        // The canvas takes the preview layout's size as set by refreshPreview, so drawn marks are
        // in preview coordinates.
        brushPanel.applyCanvasSize(new DisplaySize(params.width, params.height));
        brushPanel.setEnabled(true);
        setBrushVisible(true);
    }

    public boolean isBrushShowing() {
        return activity.findViewById(R.id.brush_layout).getVisibility() == View.VISIBLE;
    }

    private void setBrushVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        activity.findViewById(R.id.brush_layout).setVisibility(visibility);
        activity.findViewById(R.id.mosaic_view).setVisibility(visibility);
        activity.findViewById(R.id.doodleView).setVisibility(visibility);
        // The bottom tools and the item views are shown exactly when the brush is hidden.
        activity.findViewById(R.id.bottom_layout).setVisibility(visible ? View.GONE : View.VISIBLE);
        editView().setItemViewVisible(!visible);
    }

    /** Leaves the brush, dropping what was drawn. */
    public void closeBrush() {
        brushPanel.setEnabled(false);
        MosaicView mosaicView = activity.findViewById(R.id.mosaic_view);
        // Undo repeats until nothing is left, so both the mosaic and the doodle end empty. There
        // may be no current brush, hence the null check.
        while (mosaicView.hasMosaic()) {
            mosaicView.undo();
        }
        DoodleBrush brush = BrushHolder.getCurrent();
        while (brush != null && brush.hasDrawing()) {
            brush.undo();
        }
        setBrushVisible(false);
    }

    /** Bakes the mosaic and strokes into a copy of the picture, which the editor goes on with. */
    private void applyBrush(MosaicView mosaicView) {
        // Without a crop, a full-frame filter (0, 0, 1, 1) with ratio -1 is used so the saver
        // still gets the rotation. When a crop exists, the kept filter itself has its matrix set.
        ISCropFilter filter = cropFilter != null ? cropFilter : new ISCropFilter(0, 0, 1, 1, -1);
        filter.setMatrix(rotationMatrix());
        // If the saver gives no path, the old file is kept, but the brush closes and the preview
        // redraws either way.
        new MosaicImageSaver(filter).saveMosaic(activity, Uri.fromFile(new File(filePath)), mosaicView, path -> {
            if (path != null) {
                filePath = path;
            }
            closeBrush();
            refreshPreview();
        });
    }

    public void showDiscardDialog(Activity activity) {
        // Yes returns to the main screen with false; No only closes the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.photo_discard_edits)
                .setPositiveButton(R.string.yes, (dialog, which) -> ((BaseActivity) activity).returnToMain(false))
                .setNegativeButton(R.string.no, null)
                .show();
    }

    public void showExitDialog(AppCompatActivity activity) {
        // Leaving the editor asks the same question as discarding edits.
        showDiscardDialog(activity);
    }

    /** A double-tapped text opens in the text panel. */
    public void editItem(BaseItem item) {
        // Only text items react, and only when the host activity is an AbstractEditActivity.
        if (item instanceof TextItem && activity instanceof AbstractEditActivity) {
            ((AbstractEditActivity) activity).showTextFragment();
        }
    }

    /**
     * Writes the edited photo (turned, cropped, with the items drawn at its size) as a JPEG into the
     * storage folder off the UI thread; the result page waits for it through ShareHelper.
     */
    public void saveImage(Activity activity) {
        String folder = AppPreferences.getStorageDirectory(activity);
        new File(folder).mkdirs();
        String path = folder + "/XRec_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        // The item list and preview width are read on the UI thread before the worker starts,
        // because the worker must not touch views. The copied list keeps later item edits out of
        // this save.
        List<BaseItem> items = new ArrayList<>(ItemManager.getInstance(activity).getItems());
        int previewWidth = activity.findViewById(R.id.preview_layout).getLayoutParams().width;
        ShareHelper shareHelper = ShareHelper.getInstance(activity);
        // -1 marks the save as running, and the worker later posts the real code to the main
        // thread under the same path.
        shareHelper.setSaveResult(-1, path);
        new Thread(() -> {
            int result = writeImage(path, items, previewWidth);
            AppContext.getInstance().post(() -> shareHelper.setSaveResult(result, path));
        }).start();
        // This is called at once, before the file is written; the result page learns the outcome
        // through ShareHelper.
        editView().onImageSaved(path, filePaths);
    }

    private int writeImage(String path, List<BaseItem> items, int previewWidth) {
        int maxSize = SAVE_MAX_SIZE;
        // Tries are made at 4096, 2048 and 1024. If all three run out of memory, the result is
        // 261.
        for (int tries = 0; tries < 3; tries++, maxSize /= 2) {
            try {
                Bitmap source = BitmapUtils.decodeBitmap(activity, maxSize, maxSize, Uri.parse(filePath));
                if (!BitmapUtils.isValid(source)) {
                    return SAVE_FAILED;
                }
                // A mutable ARGB_8888 copy is made because a Canvas can only draw on a mutable
                // bitmap.
                Bitmap output = render(source).copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(output);
                // Items are placed in preview coordinates, so the canvas is scaled by output width
                // over preview width. For example, a 3000 px output from a 1000 px preview draws
                // items at 3x. A preview width of 0 keeps scale 1.
                float scale = previewWidth > 0 ? output.getWidth() / (float) previewWidth : 1f;
                canvas.scale(scale, scale);
                for (BaseItem item : items) {
                    item.draw(canvas);
                }
                return BitmapUtils.saveBitmap(output, Bitmap.CompressFormat.JPEG, path) ? SAVE_OK : SAVE_FAILED;
            } catch (OutOfMemoryError e) {
                // tried again at half the size
            }
        }
        return SAVE_OOM;
    }
}
