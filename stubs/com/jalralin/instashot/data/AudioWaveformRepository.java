// Stand-in for AudioWaveformRepository, which decodes an audio file into waveform samples on the
// device: no waveform is ever ready, so views show their loading text.
package com.jalralin.instashot.data;

public class AudioWaveformRepository {
    public static final AudioWaveformRepository INSTANCE = new AudioWaveformRepository();

    public byte[] getWaveform(String path, long startTime, long endTime, long duration) {
        return null;
    }

    public void releaseWaveform(String path, long startTime, long endTime) {
    }
}
