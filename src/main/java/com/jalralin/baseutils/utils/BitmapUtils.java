/*
 * Decodes pictures from file paths or content uris in two passes, bounds first and then a
 * power-of-two sampled decode. It also transforms, rotates, saves and recycles bitmaps. A failed
 * read gives null or a 0x0 size rather than an exception.
 */
package com.jalralin.baseutils.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.ScreenSize;

/**
 * Bitmap helpers.
 */
public class BitmapUtils {

    public static void recycle(Bitmap bitmap) {
        // Skips null and already recycled bitmaps, so calling it twice does no harm.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** True for a bitmap that exists and is not recycled, so it can be drawn. */
    public static boolean isValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /** The pixel size of the picture at uri (a content or file uri, or a plain path); 0x0 if unreadable. */
    public static ScreenSize getImageSize(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode: no pixels are allocated and decode returns null, but outWidth and
        // outHeight are filled in.
        options.inJustDecodeBounds = true;
        decode(context, uri, options);
        // BitmapFactory sets the sizes to -1 when a decode fails; clamping turns that into 0x0.
        return new ScreenSize(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    public static ScreenSize decodeImageSize(String path) {
        // A null context works only for a plain path or a file uri; a content uri then fails
        // inside decode and yields 0x0.
        return getImageSize(null, Uri.parse(path));
    }

    /** The power-of-two step that brings width x height within maxWidth x maxHeight. */
    public static int calculateSampleSize(int width, int height, int maxWidth, int maxHeight) {
        int sampleSize = 1;
        // Doubles while the halved size still reaches either limit. For 4000x3000 within
        // 1000x1000, halves of 2000 and then 1000 still reach it, but 500x375 does not, so the
        // result is 4 (1000x750). Both limits must be above 0, or the halving never falls below
        // them.
        while (width / (sampleSize * 2) >= maxWidth || height / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /** The picture at uri, sampled down by powers of two to within maxWidth x maxHeight; null if unreadable. */
    public static Bitmap decodeBitmap(Context context, int maxWidth, int maxHeight, Uri uri) {
        ScreenSize size = getImageSize(context, uri);
        // A zero side means the bounds pass failed, so no second decode is tried.
        if (size.getWidth() <= 0 || size.getHeight() <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = calculateSampleSize(size.getWidth(), size.getHeight(), maxWidth, maxHeight);
        return decode(context, uri, options);
    }

    public static Bitmap decodeSampledBitmap(Context context, int maxWidth, int maxHeight, Uri uri) {
        return decodeBitmap(context, maxWidth, maxHeight, uri);
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) {
        if (uri == null) {
            return null;
        }
        // No scheme means a plain path, which is read like a file uri; anything else goes through
        // the ContentResolver, which needs a context.
        boolean file = uri.getScheme() == null || "file".equals(uri.getScheme());
        try (InputStream in = file ? new FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** bitmap drawn through matrix (e.g. a rotation), the whole result kept, scaled down to within maxWidth x maxHeight. */
    public static Bitmap createTransformedBitmap(Bitmap bitmap, Matrix matrix, int maxWidth, int maxHeight) {
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Capped at 1, so the result is never enlarged. A 2000x1000 result within 1000x1000 scales
        // by min(0.5, 1) = 0.5, to 1000x500.
        float scale = Math.min(1f, Math.min(maxWidth / (float) result.getWidth(), maxHeight / (float) result.getHeight()));
        if (scale < 1f) {
            // Each side is kept at 1 px or more, since createScaledBitmap rejects a zero size.
            Bitmap scaled = Bitmap.createScaledBitmap(result, Math.max(1, Math.round(result.getWidth() * scale)),
                    Math.max(1, Math.round(result.getHeight() * scale)), true);
            // The intermediate is recycled only when it is neither the scaled output nor the
            // caller's bitmap, which createBitmap can return unchanged.
            if (scaled != result && result != bitmap) {
                result.recycle();
            }
            result = scaled;
        }
        return result;
    }

    public static Bitmap transformBitmap(Bitmap bitmap, Matrix matrix, int maxWidth, int maxHeight) {
        return createTransformedBitmap(bitmap, matrix, maxWidth, maxHeight);
    }

    /** The clockwise rotation (0, 90, 180, 270) the photo's EXIF data asks for. */
    public static int getExifRotation(String path) {
        try {
            return new ExifInterface(path).getRotationDegrees();
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The source is not recycled here; with 0 degrees, createBitmap may hand back the source
        // itself.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Writes bitmap to path in format; false when it could not be written. */
    public static boolean saveBitmap(Bitmap bitmap, Bitmap.CompressFormat format, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Quality 100 is the maximum for lossy formats; PNG ignores it.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
