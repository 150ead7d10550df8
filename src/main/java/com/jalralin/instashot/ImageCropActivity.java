/*
 * Lets the user pick a crop for one image and sends the result back to ImageEditActivity. onCreate
 * restores a crop filter from saved state or the launching intent, wires the buttons and the ratio
 * list, then decodes the image on a background thread. The loaded bitmap is placed into the crop
 * view at the size the middle-layout helper computes for its aspect ratio. The bitmap, crop filter
 * and matrix fields are shared between the loader and the UI callbacks, and the destroyed flag
 * keeps the loader from posting after onDestroy. Apply and cancel both start a new
 * ImageEditActivity carrying the extras this page received; only apply adds a crop filter.
 */
package com.jalralin.instashot;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalralin.baseutils.utils.AnalyticsUtils;
import com.jalralin.baseutils.utils.BitmapUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ThreadUtils;
import com.jalralin.crop.CropImageView;
import com.jalralin.crop.CropResult;
import com.jalralin.graphicproc.filter.ISCropFilter;
import com.jalralin.graphicproc.filter.ISGPUFilter;
import com.jalralin.instashot.common.MiddleLayoutHelper;
import com.jalralin.instashot.fragment.common.RatioDecoration;
import com.jalralin.utils.EventTracker;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.utils.ToastUtils;

import unnamed.Analytics;
import unnamed.ImageCropPresenter;
import unnamed.ImageCropView;
import unnamed.CropInfo;
import unnamed.RatioAdapter;
import unnamed.RatioTable;
import unnamed.ScreenSize;

/**
 * View side of an MVP pair: createPresenter builds an ImageCropPresenter bound to this view, and
 * createLifecycleCallbacks returns null, so no fragment callbacks are registered.
 */
public class ImageCropActivity extends BaseMvpActivity<ImageCropView, ImageCropPresenter>
        implements View.OnClickListener, ImageCropView {

    private static final String TAG = "ImageCropActivity";

    /**
     * Decoded, possibly transformed and filtered copy of the image; owned here and recycled before
     * each reload and in onDestroy.
     */
    private Bitmap bitmap;

    @BindView(com.showhp.screenrecorder.R.id.btn_cancel)
    ImageButton mBtnCancel;

    @BindView(com.showhp.screenrecorder.R.id.btn_apply)
    ImageButton mBtnApply;

    @BindView(com.showhp.screenrecorder.R.id.middle_layout)
    ViewGroup mMiddleLayout;

    @BindView(com.showhp.screenrecorder.R.id.crop_ImageView)
    CropImageView mCropImageView;

    @BindView(com.showhp.screenrecorder.R.id.progress_view_layout)
    ProgressBar mProgressBar;

    @BindView(com.showhp.screenrecorder.R.id.crop_recyclerView)
    RecyclerView mCropRecyclerView;

    /**
     * Crop to restore at load time, taken from the saved-state bundle or the launch intent and
     * rebuilt from the crop view on save; null or uncropped means ratio position 0 and no initial
     * crop rectangle.
     */
    private ISCropFilter cropFilter;

    /**
     * Set only by decodeBitmap when the intent carries a nine-value matrix; attached to the
     * outgoing crop filter on save and apply.
     */
    private Matrix matrix;

    private RatioAdapter ratioAdapter;

    private MiddleLayoutHelper middleLayoutHelper;

    private Uri imageUri;

    /**
     * Written by onDestroy and read by the loader thread, which neither decodes nor posts once it
     * is true; startLoadingImage clears it.
     */
    private boolean destroyed = false;

    @Override
    protected ImageCropPresenter createPresenter(@NonNull ImageCropView view) {
        return new ImageCropPresenter(view);
    }

    @Override
    protected FragmentManager.FragmentLifecycleCallbacks createLifecycleCallbacks() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When hasInitialized is already true none of the setup below runs, and ratioAdapter stays
        // null, which onSaveInstanceState checks before rebuilding the filter.
        if (hasInitialized) {
            return;
        }
        // Saved state is read first, so a recreated page keeps the crop that was current when it
        // was saved rather than the one it was opened with.
        if (savedInstanceState != null) {
            cropFilter = savedInstanceState.getParcelable("mCurrentCropFilter");
        } else {
            cropFilter = getIntent().getParcelableExtra("Key.Crop.Filter");
        }

        mBtnCancel.setOnClickListener(this);
        mBtnApply.setOnClickListener(this);

        middleLayoutHelper = new MiddleLayoutHelper(this, true);
        // Each time the helper reports a layout position the crop is laid out again for the new
        // area, but only once a valid bitmap exists.
        middleLayoutHelper.attach(mMiddleLayout, (helper, left, top) -> {
            if (BitmapUtils.isValid(bitmap)) {
                applyCropToBitmap();
            }
        });

        mCropRecyclerView.addItemDecoration(new RatioDecoration(this));
        final ImageCropActivity activity = this;
        mCropRecyclerView.setAdapter(ratioAdapter = new RatioAdapter(true, index -> activity.applyRatioAt(index)));
        // Preselects the ratio that matches the restored filter, or position 0 when there is none.
        ratioAdapter.setSelectedPosition(getCurrentRatioIndex());
        mCropRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        mCropImageView.setDrawingCacheEnabled(true);

        // Same extra that ImageEditActivity.launch sets and returnToEdit sends back; when it is
        // absent, imageUri stays null.
        String imagePath = getIntent().getStringExtra("filePath");
        if (imagePath != null) {
            imageUri = Uri.parse(imagePath);
        }
        LogUtils.debug(TAG, "onCreate, mImagePath=" + imageUri);
        startLoadingImage();
    }

    /**
     * Turns a list position into a crop mode, e.g. a 16:9 entry gives mode 10 in getRatioIndex.
     */
    private void applyRatioAt(int i) {
        setCropMode(getRatioIndex(RatioTable.RATIOS[i].ratioWidth, RatioTable.RATIOS[i].ratioHeight));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.showhp.screenrecorder.R.id.btn_cancel:
                cancelCrop();
                LogUtils.log(TAG, "点击取消Crop按钮");
                break;
            case com.showhp.screenrecorder.R.id.btn_apply:
                applyCrop();
                LogUtils.log(TAG, "点击应用Crop按钮");
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Rebuilds from the crop view only when onCreate ran its setup; otherwise the filter
        // received at creation is saved unchanged. A null crop result saves null, so a recreated
        // page starts uncropped.
        if (ratioAdapter != null) {
            cropFilter = buildCropFilter();
            if (matrix != null && cropFilter != null) {
                cropFilter.setMatrix(matrix);
            }
        }

        outState.putParcelable("mCurrentCropFilter", cropFilter);
    }

    /**
     * Converts edges to origin plus size: left 100, top 50, right 500, bottom 350 give a filter at
     * (100, 50) sized 400 by 300, carrying the view's ratio. Returns null while the view has no
     * crop result.
     */
    private ISCropFilter buildCropFilter() {
        CropResult cropResult = mCropImageView.getCropResult();
        if (cropResult == null) {
            return null;
        }
        return new ISCropFilter(cropResult.left, cropResult.top,
                cropResult.right - cropResult.left,
                cropResult.bottom - cropResult.top, cropResult.cropRatio);
    }

    private void startLoadingImage() {
        destroyed = false;
        mProgressBar.setVisibility(View.VISIBLE);
        new Thread(() -> loadImageInBackground()).start();
    }

    /**
     * loadOriginalBitmap returns true on failure. Once destroyed is set, the short-circuit skips
     * decoding and neither branch posts anything.
     */
    private void loadImageInBackground() {
        if (!destroyed && loadOriginalBitmap()) {
            ThreadUtils.runOnUiThread(() -> onImageLoadFailed());
            return;
        }

        if (!destroyed) {
            ThreadUtils.runOnUiThread(() -> onImageLoaded());
        }
    }

    private void onImageLoadFailed() {
        ToastUtils.show(this, getString(R.string.open_image_failed_hint));
        cancelCrop();
    }

    /**
     * A decode can finish without a usable bitmap, so validity is checked again on the UI thread.
     */
    private void onImageLoaded() {
        if (BitmapUtils.isValid(bitmap)) {
            applyCropToBitmap();

            if (mProgressBar.getVisibility() == View.VISIBLE) {
                mProgressBar.setVisibility(View.GONE);
            }

            LogUtils.log(TAG, "Crop: load bitmap success");
        } else {
            LogUtils.log(TAG, "Crop: load bitmap failed");
            ToastUtils.show(this, getString(R.string.open_image_failed_hint));
            cancelCrop();
        }
    }

    /**
     * getCurrentRatioIndex gives the list position and ratioIndexAt turns it into the crop mode
     * the view takes; the crop rectangle is scaled to the same width and height as the layout
     * area.
     */
    private void applyCropToBitmap() {
        ScreenSize screen = computeCropRatioSize();
        int ratioIndex = getCurrentRatioIndex();
        int ratioIdx = ratioIndexAt(ratioIndex);
        RectF rectF = getCropRectF(screen.getWidth(), screen.getHeight());
        showBitmap(bitmap, rectF, ratioIdx, screen.getWidth(), screen.getHeight());
        if (ratioIndex != -1) {
            mCropRecyclerView.smoothScrollToPosition(ratioIndex);
        }
    }

    private int getCurrentRatioIndex() {
        return cropFilter != null && cropFilter.isCropped() ? findRatioIndex(cropFilter.getCropRatio()) : 0;
    }

    /**
     * Matches on the width/height quotient within 1e-4 and skips entry 0; for example 0.5625
     * matches a 9:16 entry, since 9/16 = 0.5625. A ratio that is not positive, or that matches
     * nothing, gives 0.
     */
    private int findRatioIndex(float ratio) {
        if (ratio > 0) {
            for (int i = 1; i < RatioTable.RATIOS.length; i++) {
                if (Math.abs(RatioTable.RATIOS[i].ratioWidth * 1.0f / RatioTable.RATIOS[i].ratioHeight - ratio)
                        < 1e-4) {
                    return i;
                }
            }
        }
        return 0;
    }

    private ScreenSize computeCropRatioSize() {
        // Needs a loaded bitmap; a 1080 by 1920 image gives 0.5625.
        float prepareAspectRatio = 1.0f * bitmap.getWidth() / bitmap.getHeight();
        Rect rect = middleLayoutHelper.getLayoutRect(prepareAspectRatio);
        return new ScreenSize(rect.width(), rect.height());
    }

    @Nullable
    private RectF getCropRectF(int width, int height) {
        if (cropFilter != null) {
            return cropFilter.getCropRect(width, height);
        }
        return null;
    }

    private int ratioIndexAt(int i) {
        return getRatioIndex(RatioTable.RATIOS[i].ratioWidth, RatioTable.RATIOS[i].ratioHeight);
    }

    /**
     * Returns true on failure, meaning no valid bitmap came out or the attempts ended after an
     * out-of-memory error. Returns false after a successful decode, even if earlier attempts ran
     * out of memory.
     */
    private boolean loadOriginalBitmap() {
        if (BitmapUtils.isValid(bitmap)) {
            bitmap.recycle();
            bitmap = null;
        }
        // The larger of screen width and screen height minus 2 × 57 dp; on a 1080 by 2340 screen
        // at density 3 this is max(1080, 2340 − 342) = 1998.
        int maxDimens = Math.max(ScreenUtils.getScreenWidth(this),
                ScreenUtils.getScreenHeight(this) - ScreenUtils.dpToPx(this, 57.0f * 2));

        LogUtils.log(TAG, "ImageCropActivity::initOriginal::entry");
        boolean isOOM = false;
        boolean hasOOM = false;
        int tryCount = 0;
        // Retry with half the size after an out-of-memory error, at most three times
        while (true) {
            Bitmap tempBitmap = null;
            if (maxDimens <= 0) {
                BitmapUtils.recycle(null);
                isOOM = true;
                break;
            }
            try {
                tempBitmap = decodeBitmap(maxDimens);
                if (tempBitmap != null) {
                    bitmap = tempBitmap;
                    break;
                }
            } catch (OutOfMemoryError error) {
                // decodeBitmap catches out-of-memory errors from decoding and transforming itself,
                // so only errors from later steps, such as the GPU filter, reach here.
                hasOOM = true;
            }
            BitmapUtils.recycle(tempBitmap);
            maxDimens = maxDimens / 2;
            tryCount++;
            // A null result with no error ends the loop after one try. After an error the bound
            // halves each round (1998, 999, 499), and the third failed attempt ends the loop.
            // hasOOM stays set, so later null results keep retrying too.
            if (!hasOOM || tryCount >= 3) {
                isOOM = hasOOM;
                break;
            }
        }

        LogUtils.log(TAG, "ImageCropActivity::initOriginal::end:isOOM=" + isOOM + " ,isBitmapValid:" + BitmapUtils.isValid(bitmap));
        if (!BitmapUtils.isValid(bitmap)) {
            return true;
        }
        return isOOM;
    }

    /**
     * Both bounds equal i, so the sampled and transformed image fits an i by i box; the intent's
     * GPU filter runs last on any valid bitmap.
     */
    private Bitmap decodeBitmap(int i) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapUtils.decodeSampledBitmap(this, i, i, imageUri);
            if (bitmap == null) {
                return null;
            }
            LogUtils.log(TAG, "doFilterWithOriginal::min lenght = " + i + ", width * height = " + bitmap.getWidth() + " * " + bitmap.getHeight());
            // A matrix is used only with exactly nine values, the count Matrix.setValues reads.
            float[] floatArray = getIntent().getFloatArrayExtra("matrixValues");
            if (floatArray != null && floatArray.length == 9) {
                this.matrix = new Matrix();
                this.matrix.setValues(floatArray);
                bitmap = BitmapUtils.transformBitmap(bitmap, this.matrix, i, i);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            BitmapUtils.recycle(bitmap);
            return null;
        }

        if (BitmapUtils.isValid(bitmap)) {
            ISGPUFilter gPUFilter = (ISGPUFilter) getIntent().getParcelableExtra("gpuFilter");
            if (gPUFilter != null) {
                bitmap = gPUFilter.applyFilter(getApplicationContext(), bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Runs for the cancel button, the back key and both load-failure paths, and logs the same
     * cancel events each time.
     */
    private void cancelCrop() {
        AnalyticsUtils.sendEvent(this, "ImageCrop", "Crop", "Crop/Cancel");
        EventTracker.record("ImageCrop:Crop:cancel");
        Analytics.logFeature("Crop");
        // Goes back to the edit page without this page's crop; the edit page's state bundle
        // brings back the crop it had before.
        returnToEdit(null);
        finish();
    }

    private void applyCrop() {
        AnalyticsUtils.sendEvent(this, "ImageCrop", "Crop", "Crop/Apply");
        EventTracker.record("ImageCrop:Crop:Apply");
        Analytics.logFeature("Crop");
        // Taken from the crop view's current state, not the restored filter; a null result returns
        // to the editor without a crop extra, as cancel does.
        ISCropFilter cropFilter = buildCropFilter();

        if (matrix != null && cropFilter != null) {
            cropFilter.setMatrix(matrix);
        }
        returnToEdit(cropFilter);
    }

    /**
     * Starts a fresh ImageEditActivity instead of returning a result. It copies everything the
     * editor needs from this page's intent: file path and list, selected index, the editor's
     * saved-state bundle, and the boolean the editor reads into isAdUnlocked.
     */
    private void returnToEdit(ISCropFilter cropFilter) {
        Intent intent = new Intent();
        intent.setClass(this, ImageEditActivity.class);
        intent.putExtra("Key.From.Crop.Page", true);

        if (cropFilter != null) {
            intent.putExtra("Key.Crop.Filter", cropFilter);
        }

        if (getIntent() != null) {
            Intent imageIntent = getIntent();
            intent.putExtra("filePath", imageIntent.getStringExtra("filePath"));
            intent.putExtra("Key.Selected.Item.Index", imageIntent.getIntExtra("Key.Selected.Item.Index", 0));
            intent.putStringArrayListExtra("Key.File.Paths", imageIntent.getStringArrayListExtra("Key.File.Paths"));
            intent.putExtra("savedInstanceState", imageIntent.getBundleExtra("savedInstanceState"));
            intent.putExtra("tQyuwAd1", imageIntent.getBooleanExtra("tQyuwAd1", false));
        }

        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Set before the bitmap is recycled, so a loader thread that checks it afterwards posts
        // nothing.
        destroyed = true;
        // 释放Bitmap相关资源
        BitmapUtils.recycle(bitmap);
        if (mCropImageView != null) {
            mCropImageView.setImageBitmap(null);
        }
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves through cancelCrop, and the event still reaches the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtils.log(TAG, "点击物理Back按钮");
            cancelCrop();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return com.showhp.screenrecorder.R.layout.fragment_image_crop_layout;
    }

    public void setCropMode(int mode) {
        mCropImageView.setCropMode(mode);
    }

    /**
     * ratio is the crop mode from getRatioIndex; width and height give the layout area the crop
     * info is sized to.
     */
    public void showBitmap(Bitmap bitmap, @Nullable RectF cropRectF, int ratio, int width, int height) {
        this.bitmap = bitmap;
        mCropImageView.setReset(true);
        mCropImageView.setCropInfo(new CropInfo(this.bitmap, width, height), ratio, cropRectF);
        LogUtils.log(TAG, "Crop: load bitmap success, mBitmap=" + this.bitmap);
    }

    /**
     * Maps a width:height pair to the crop view's mode number; pairs are distinct, so order
     * doesn't matter, and an unlisted pair such as 7:5 gives 1.
     */
    public int getRatioIndex(int ratioX, int ratioY) {
        return ratioX == 9 && ratioY == 16
                ? 11
                : ratioX == 16 && ratioY == 9
                ? 10
                : ratioX == 1 && ratioY == 1
                ? 2
                : ratioX == 4 && ratioY == 5
                ? 3
                : ratioX == 5 && ratioY == 4
                ? 13
                : ratioX == 4 && ratioY == 3
                ? 7
                : ratioX == 3 && ratioY == 4
                ? 6
                : ratioX == 3 && ratioY == 2
                ? 5
                : ratioX == 2 && ratioY == 3
                ? 4
                : ratioX == 1 && ratioY == 2
                ? 8
                : ratioX == 2 && ratioY == 1
                ? 9
                : 1;
    }
}
