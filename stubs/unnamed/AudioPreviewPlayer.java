// Stand-in for the device's audio player that plays the music and effect previews: it makes no
// sound but keeps the player's state for the lists: a file loads (6) and plays (3), and a second
// play of the same file pauses (2) or resumes it.
package unnamed;

public class AudioPreviewPlayer {
    public static final int STATE_PAUSED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_LOADING = 6;

    public interface StateListener {
        void onStateChanged(int state);
    }

    private final StateListener listener;
    private String path;
    private int state = -1;

    public AudioPreviewPlayer(StateListener listener) {
        this.listener = listener;
    }

    /** Plays path from its start; the file that is playing pauses or resumes instead. */
    public void play(String path) {
        if (path.equals(this.path)) {
            setState(state == STATE_PLAYING ? STATE_PAUSED : STATE_PLAYING);
            return;
        }
        this.path = path;
        setState(STATE_LOADING);
        setState(STATE_PLAYING);
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            setState(STATE_PAUSED);
        }
    }

    /** Stops playing and lets the file go; the next play starts afresh. */
    public void release() {
        path = null;
        state = -1;
    }

    private void setState(int state) {
        this.state = state;
        listener.onStateChanged(state);
    }
}
