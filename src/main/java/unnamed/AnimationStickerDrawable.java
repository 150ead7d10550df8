/*
 * Draws the drawer's frame for the current uptime on each draw, then schedules its own
 * invalidation one frame duration later. The frames therefore advance only as long as a host
 * callback keeps redrawing the drawable.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import androidx.annotation.NonNull;

/** Plays an animated sticker: draws its drawer's current frame and redraws for the next one. */
public class AnimationStickerDrawable extends Drawable {
    private AnimationFrameDrawer drawer;

    public void setDrawer(AnimationFrameDrawer drawer) {
        this.drawer = drawer;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // With no drawer, nothing is drawn and no redraw is scheduled, so the frame loop stops.
        if (drawer == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        drawer.draw(canvas, getBounds(), now);
        // Each draw schedules the next invalidation, so the loop keeps running only while draws
        // happen.
        scheduleSelf(this::invalidateSelf, now + drawer.getFrameDuration());
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
