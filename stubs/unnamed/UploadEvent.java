// Stand-in for UploadEvent, a saved video queued for the app's upload server (see UploadManager).
package unnamed;

public class UploadEvent {
    public UploadEvent(String uuid, String creationId, int type) {
    }
}
