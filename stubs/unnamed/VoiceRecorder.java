// Stand-in for the device's microphone recorder: there is no microphone here, so a recording is
// silence of the real length: stop writes a WAV file (16-bit mono, 8000 Hz) of silence as long as
// the time between start and stop.
package unnamed;

import android.os.SystemClock;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VoiceRecorder {
    private static final int RATE = 8000;
    private String path;
    private long startMs = -1;

    public void start(String path) {
        this.path = path;
        startMs = SystemClock.uptimeMillis();
    }

    public boolean isRecording() {
        return startMs >= 0;
    }

    /** Ends the recording and writes its file; its length in microseconds. */
    public long stop() throws IOException {
        long ms = SystemClock.uptimeMillis() - startMs;
        startMs = -1;
        int bytes = (int) (ms * RATE / 1000) * 2;
        new File(path).getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(path))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + bytes));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(RATE));
            out.writeInt(Integer.reverseBytes(RATE * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(bytes));
            out.write(new byte[bytes]);
        }
        return ms * 1000;
    }
}
