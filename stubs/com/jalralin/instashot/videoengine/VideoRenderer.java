// Stand-in for the video renderer and encoder of the save service (GL composition, MediaCodec
// encoding, audio mixing). It writes the saved MP4 by joining each clip's kept range in timeline
// order with the mp4parser muxer, copying the samples as they are. It does NOT render: the output
// size, bit rates and frame rate of the plan, clip speed and volume, rotation changes, crop,
// background, filters, text, stickers or music. Cuts fall on sample boundaries, not on key frames,
// and clips whose codec settings differ cannot be joined (the save then fails).
package com.jalralin.instashot.videoengine;

import org.mp4parser.Container;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.AppendTrack;
import org.mp4parser.muxer.tracks.ClippedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VideoRenderer {
    public interface Listener {
        void onProgress(int percent);
    }

    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    /**
     * Writes plan.tempFilePath, then moves it to plan.path. False when cancelled before the end
     * (the partial file is removed).
     */
    public boolean render(SaveResult plan, Listener listener) throws IOException {
        List<Track> sources = new ArrayList<>();
        try {
            return render(plan, listener, sources);
        } finally {
            for (Track track : sources) {
                track.close();
            }
        }
    }

    private boolean render(SaveResult plan, Listener listener, List<Track> sources) throws IOException {
        Map<String, List<Track>> parts = new LinkedHashMap<>();
        int done = 0;
        for (SaveResult.Clip clip : plan.clips) {
            if (cancelled) {
                return false;
            }
            for (Track track : MovieCreator.build(clip.path).getTracks()) {
                sources.add(track);
                List<Track> list = parts.get(track.getHandler());
                if (list == null) {
                    parts.put(track.getHandler(), list = new ArrayList<>());
                }
                list.add(clip(track, clip.startTime, clip.endTime));
            }
            listener.onProgress(++done * 90 / plan.clips.size());
        }
        Movie movie = new Movie();
        for (List<Track> list : parts.values()) {
            movie.addTrack(list.size() == 1 ? list.get(0) : new AppendTrack(list.toArray(new Track[0])));
        }
        Container container = new DefaultMp4Builder().build(movie);
        File temp = new File(plan.tempFilePath);
        temp.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(temp)) {
            container.writeContainer(out.getChannel());
        }
        if (cancelled || !temp.renameTo(new File(plan.path))) {
            temp.delete();
            if (!cancelled) {
                throw new IOException("cannot write " + plan.path);
            }
            return false;
        }
        listener.onProgress(100);
        return true;
    }

    /** The samples whose start lies in [startUs, endUs). */
    private static Track clip(Track track, long startUs, long endUs) {
        long timescale = track.getTrackMetaData().getTimescale();
        long[] durations = track.getSampleDurations();
        long time = 0;
        int from = durations.length;
        int to = durations.length;
        for (int i = 0; i < durations.length; i++) {
            long us = time * 1000000L / timescale;
            if (from == durations.length && us >= startUs) {
                from = i;
            }
            if (us >= endUs) {
                to = i;
                break;
            }
            time += durations[i];
        }
        return new ClippedTrack(track, from, Math.max(from, to));
    }
}
