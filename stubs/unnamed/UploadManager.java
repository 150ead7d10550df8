// Stand-in for UploadManager, which uploads saved videos' records to the app's server: uploads
// nothing.
package unnamed;

public class UploadManager {
    private static final UploadManager INSTANCE = new UploadManager();

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public void add(UploadEvent event) {
    }
}
