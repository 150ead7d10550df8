/*
 * Builds an edited copy of an image on a background thread. The source is decoded and mapped
 * through the crop filter's matrix. Its crop region is passed through MosaicView.applyMosaic and
 * overlaid with the current doodle brush, and the result is mapped back through the inverse
 * matrix. It is then written as PNG into a hidden .tmp folder under the storage root. Crop values
 * are copied from the filter once, in the constructor, so later filter changes do not reach an
 * existing saver. The output path, or null on failure, is handed to the SaveCallback through
 * AppContext's post.
 */
package com.jalralin.instashot.xrec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;

import com.jalralin.baseutils.utils.BitmapUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.graphicproc.filter.ISCropFilter;
import com.showhp.screenrecorder.application.AppContext;
import com.showhp.screenrecorder.edit.BrushHolder;
import com.showhp.screenrecorder.edit.DrawableManager;
import com.showhp.screenrecorder.edit.FileUtils;
import com.showhp.screenrecorder.edit.brush.DoodleBrush;
import com.showhp.screenrecorder.utils.StoragePaths;
import com.showhp.screenrecorder.widget.MosaicView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.ba;

import unnamed.ScreenSize;

/**
 * 负责将马赛克处理应用到图像并保存输出文件
 */
public class MosaicImageSaver {

    /**
     * 保存完成回调，result 为输出文件路径，失败时为 null
     */
    public interface SaveCallback {
        void onResult(String filePath);
    }

    private static final String TAG = "a";

    /**
     * The crop filter's matrix, applied before cropping and inverted afterwards to restore the
     * original layout.
     */
    private final Matrix mosaicMatrix;
    /**
     * Crop rectangle as fractions of the transformed bitmap's width and height; applyMosaic
     * multiplies them by its pixel size.
     */
    private final float cropWidthRatio;
    private final float cropHeightRatio;
    private final float cropXRatio;
    private final float cropYRatio;
    private final float cropScale;

    /**
     * Entry point for the package that removes the whole .tmp folder.
     */
    static void clearTempFolder() {
        deleteTempFolder();
    }

    /**
     * Snapshots the filter's matrix and crop fractions at construction time.
     */
    public MosaicImageSaver(ISCropFilter cropFilter) {
        mosaicMatrix = cropFilter.getCropMatrix();
        cropXRatio = cropFilter.getCropX();
        cropYRatio = cropFilter.getCropY();
        cropWidthRatio = cropFilter.getCropWidth();
        cropHeightRatio = cropFilter.getCropHeight();
        cropScale = cropFilter.getCropScale();
    }

    /**
     * 异步获取图像 Uri 对应的 Bitmap、应用马赛克，并保存到临时目录
     *
     * @param uri      有效的 Uri（content 或 file）
     * @param mosaicView 马赛克视图
     * @param callback 保存结果回调；失败时 result=null
     */
    public void saveMosaic(final Context context, final Uri uri,
                           final MosaicView mosaicView,
                           final SaveCallback callback) {
        // Decoding, editing and writing all happen off the calling thread; only the callback is
        // posted back.
        new Thread() {
            @Override
            public void run() {
                String outputPath = null;
                Bitmap mosaicBmp = null;
                int retryCount = 0;
                ScreenSize originSize = BitmapUtils.getImageSize(context, uri);
                // The decode bound starts at the image's larger side, so the first attempt
                // requests full size.
                int targetShortSize = Math.max(originSize.getWidth(), originSize.getHeight());
                // Makes up to 3 attempts, halving the bound each time, for example 4000, then
                // 2000, then 1000. An OutOfMemoryError or a null result from applyMosaic triggers
                // the next attempt.
                do {
                    try {
                        // Gives up with a null bitmap when the image size is unknown (0) or
                        // halving has reached 0.
                        if (targetShortSize <= 0) {
                            BitmapUtils.recycle(mosaicBmp);
                            mosaicBmp = null;
                            break;
                        }
                        mosaicBmp = BitmapUtils.decodeBitmap(context, targetShortSize, targetShortSize, uri);
                        mosaicBmp = applyMosaic(mosaicBmp, mosaicView);
                        if (mosaicBmp != null) {
                            break;
                        }
                    } catch (OutOfMemoryError ignored) {
                        // 继续重试
                    }
                    // Frees the failed attempt's bitmap before retrying at half size.
                    BitmapUtils.recycle(mosaicBmp);
                    targetShortSize = targetShortSize / 2;
                    retryCount++;
                } while (retryCount < 3);
                // Earlier temp outputs are wiped, except when the source image itself lives in the
                // temp folder.
                if (!uri.toString().contains(getTempDirPath())) {
                    clearTempFolder();
                }
                if (BitmapUtils.isValid(mosaicBmp)) {
                    outputPath = newTempFilePath();
                    // A failed write deletes any partial file and reports null.
                    if (!BitmapUtils.saveBitmap(mosaicBmp, Bitmap.CompressFormat.PNG, outputPath)) {
                        FileUtils.deleteFile(outputPath);
                        outputPath = null;
                    }
                }
                final String result = outputPath;
                notifyResult(callback, result);
            }
        }.start();
    }

    private void notifyResult(SaveCallback callback, String result) {
        AppContext.getInstance().post(() -> deliverResult(callback, result));
    }

    private static void deliverResult(SaveCallback callback, String result) {
        callback.onResult(result);
    }

    /**
     * Creates the temp folder on demand and names the file from the current time to the second.
     */
    private static String newTempFilePath() {
        File tempDir = new File(getTempDirPath());
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        return new File(tempDir, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_temp.jpg").toString();
    }

    private static void deleteTempFolder() {
        File tempDir = new File(getTempDirPath());
        if (!tempDir.exists()) {
            return;
        }
        FileUtils.deleteDirectory(tempDir);
    }

    private static String getTempDirPath() {
        return StoragePaths.getRootDir() + "/.tmp";
    }

    /**
     * Returns the input unchanged when it is invalid or the crop fractions are not positive. It
     * returns null when the crop rectangle rounds to empty, which makes saveMosaic retry smaller.
     */
    private Bitmap applyMosaic(Bitmap originBmp, MosaicView mosaicView) {
        if (!BitmapUtils.isValid(originBmp)) {
            return originBmp;
        }
        if (cropWidthRatio <= 0 || cropHeightRatio <= 0) {
            return originBmp;
        }
        Bitmap dstCropBmp = BitmapUtils.createTransformedBitmap(originBmp, mosaicMatrix, originBmp.getWidth(), originBmp.getHeight());
        // For example, with a 1000 px wide bitmap, cropX 0.1 and width 0.5 give x = 100 and w =
        // 500; the (int) casts truncate.
        int cropX = (int) (dstCropBmp.getWidth() * cropXRatio);
        int cropY = (int) (dstCropBmp.getHeight() * cropYRatio);
        int cropW = (int) (dstCropBmp.getWidth() * cropWidthRatio);
        int cropH = (int) (dstCropBmp.getHeight() * cropHeightRatio);
        // For example, when ba.a() is true, a width of 1083 becomes 1080.
        if (ba.a()) {
            // 宽度对齐到 8 的倍数
            cropW = cropW - (cropW % 8);
        }
        LogUtils.log(TAG, "cropX = " + cropX + ", cropY=" + cropY + ",cropWidth=" + cropW + ",cropHeight=" + cropH);
        if (cropW <= 0 || cropH <= 0) {
            return null;
        }

        // Canvas needs a mutable bitmap, so an immutable one is copied. The original is recycled
        // only when the copy is a distinct object.
        if (!dstCropBmp.isMutable()) {
            Bitmap tmpBmp = dstCropBmp.copy(dstCropBmp.getConfig(), true);
            if (BitmapUtils.isValid(tmpBmp)) {
                if (tmpBmp != dstCropBmp) {
                    BitmapUtils.recycle(dstCropBmp);
                }
                dstCropBmp = tmpBmp;
            } else {
                return null;
            }
        }

        // Editing runs when either the mosaic view or the current brush has content.
        boolean hasMosaic = mosaicView.hasMosaic()
                || (BrushHolder.getCurrent() != null
                && ((DoodleBrush) DrawableManager.getInstance().getDrawable()).hasDrawing());
        if (hasMosaic) {
            Rect srcRect = new Rect(cropX, cropY, cropX + cropW, cropY + cropH);
            Rect dstRect = new Rect(0, 0, cropW, cropH);
            Bitmap cropBmp = null;
            if (mosaicView.hasMosaic()) {
                Bitmap originCrop = drawRegion(srcRect, dstRect, cropW, cropH, dstCropBmp);
                cropBmp = mosaicView.applyMosaic(originCrop);
                if (originCrop != cropBmp) {
                    BitmapUtils.recycle(originCrop);
                }
            } else {
                // Without a mosaic, the strokes are drawn onto a blank, transparent bitmap the
                // size of the crop.
                cropBmp = Bitmap.createBitmap(cropW, cropH, Bitmap.Config.ARGB_8888);
            }
            if (BrushHolder.getCurrent() != null) {
                BrushHolder.getCurrent().drawTo(cropBmp);
            }

            Canvas canvas = new Canvas(dstCropBmp);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            // Draws the edited crop back over its source rectangle, reversing the
            // dstRect-to-srcRect mapping used to extract it.
            canvas.drawBitmap(cropBmp, dstRect, srcRect, paint);
            BitmapUtils.recycle(cropBmp);
        }

        // The inverse of the crop matrix returns the edited image to the source's orientation at
        // the same bitmap size.
        Matrix restoreMatrix = new Matrix();
        mosaicMatrix.invert(restoreMatrix);
        Bitmap restoreBmp = BitmapUtils.createTransformedBitmap(dstCropBmp, restoreMatrix, dstCropBmp.getWidth(), dstCropBmp.getHeight());
        return restoreBmp;
    }

    /**
     * Copies srcRect of the bitmap into a new width-by-height ARGB_8888 bitmap, scaling with
     * filtering when the sizes differ.
     */
    private Bitmap drawRegion(Rect srcRect, Rect dstRect, int width, int height, Bitmap originBmp) {
        Bitmap croppedImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(croppedImage);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(originBmp, srcRect, dstRect, paint);
        return croppedImage;
    }
}
