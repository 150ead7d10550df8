/*
 * A mutable link entry whose setters each return this, so a link can be built in one chained
 * expression such as new ArtistLink().setTitle(t).setUrl(u).
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One of an artist's pages: its title and icon, the app that shows it and its address.
 */
public class ArtistLink {
    public String title;
    public Drawable icon;
    public String packageName;
    public String url;

    public ArtistLink setTitle(String title) {
        this.title = title;
        return this;
    }

    public ArtistLink setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public ArtistLink setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public ArtistLink setUrl(String url) {
        this.url = url;
        return this;
    }
}
