/*
 * Event object that carries the picker's result Uri to the subscribers that receive it.
 */
package unnamed;

import android.net.Uri;

/** Posted when the user picked an image in the image picker; uri is null when none was picked. */
public class ImagePickedEvent {
    public Uri uri;
}
