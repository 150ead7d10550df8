/*
 * read is the only way to build one. It records the path and byte length, then checks the first
 * eight bytes for an MP4 "ftyp" box. Anything else must decode as a bitmap, whose bounds give
 * width and height, with the fixed three-second duration. An MP4 is opened with mp4parser: its
 * duration comes from the movie header, and its size and rotation from the first video track. The
 * getters only return what read stored.
 */
package com.jalralin.instashot.videoengine;

import android.graphics.BitmapFactory;

import org.mp4parser.IsoFile;
import org.mp4parser.boxes.iso14496.part12.MovieHeaderBox;
import org.mp4parser.boxes.iso14496.part12.TrackBox;
import org.mp4parser.boxes.iso14496.part12.TrackHeaderBox;
import org.mp4parser.support.Matrix;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The facts of a media file as the file itself states them: size in pixels, rotation in degrees,
 * duration in microseconds and length in bytes. A video is read from its MP4 boxes (movie header
 * and the video track's header); a photo is shown for 3 seconds by default.
 */
public class VideoFileInfo {
    /**
     * 3,000,000 microseconds is 3 seconds.
     */
    private static final long IMAGE_DURATION = 3000000L;

    private String path;
    private int width;
    private int height;
    private int rotation;
    private long duration;
    private long fileSize;
    private boolean image;

    public static VideoFileInfo read(String path) throws IOException {
        VideoFileInfo info = new VideoFileInfo();
        info.path = path;
        // File.length() returns 0 for a missing file; the open in isMp4 then throws
        // FileNotFoundException.
        info.fileSize = new File(path).length();
        if (!isMp4(path)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes only the header, so outWidth and outHeight are filled without loading any
            // pixels; when the file can't be decoded, outWidth stays non-positive.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0) {
                throw new IOException("neither an mp4 nor a photo");
            }
            info.image = true;
            info.width = options.outWidth;
            info.height = options.outHeight;
            info.duration = IMAGE_DURATION;
            return info;
        }
        try (IsoFile isoFile = new IsoFile(path)) {
            if (isoFile.getMovieBox() == null) {
                throw new IOException("no moov box");
            }
            MovieHeaderBox header = isoFile.getMovieBox().getMovieHeaderBox();
            // The header duration is counted in timescale units per second: 90000 at a timescale
            // of 1000 gives 90000 × 1000000 / 1000 = 90000000 µs, which is 90 s.
            info.duration = header.getDuration() * 1000000L / header.getTimescale();
            for (TrackBox track : isoFile.getMovieBox().getBoxes(TrackBox.class)) {
                // Only the first track with handler "vide" is used; a file with none keeps width,
                // height and rotation at 0.
                if ("vide".equals(track.getMediaBox().getHandlerBox().getHandlerType())) {
                    TrackHeaderBox trackHeader = track.getTrackHeaderBox();
                    // The header sizes can be fractional, and the cast drops the fraction.
                    info.width = (int) trackHeader.getWidth();
                    info.height = (int) trackHeader.getHeight();
                    info.rotation = toDegrees(trackHeader.getMatrix());
                    break;
                }
            }
        }
        return info;
    }

    /** An MP4 (ISO base media) file names its brand in a "ftyp" box at the start. */
    private static boolean isMp4(String path) throws IOException {
        byte[] head = new byte[8];
        try (FileInputStream in = new FileInputStream(path)) {
            // Bytes 0–3 hold the box size and bytes 4–7 its type. A file shorter than 8 bytes, or
            // a short read, counts as not an MP4 and goes down the bitmap path.
            return in.read(head) == 8 && "ftyp".equals(new String(head, 4, 4, "US-ASCII"));
        }
    }

    private static int toDegrees(Matrix matrix) {
        // Only the three exact rotation matrices are recognised; any other matrix, including
        // mirrored or scaled ones, reads as 0.
        if (Matrix.ROTATE_90.equals(matrix)) {
            return 90;
        } else if (Matrix.ROTATE_180.equals(matrix)) {
            return 180;
        } else if (Matrix.ROTATE_270.equals(matrix)) {
            return 270;
        }
        return 0;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    public long getDuration() {
        return duration;
    }

    public long getFileSize() {
        return fileSize;
    }

    public boolean isImage() {
        return image;
    }
}
