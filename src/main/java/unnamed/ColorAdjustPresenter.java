/*
 * Edits the style of the text item that is current when the presenter is built, then asks the view
 * to redraw. The constructor pushes that item's property into the view once. Every setter first
 * checks that a text was found, writes through to the item's TextProperty and then calls
 * changed(). With no text, the setters do nothing and getOpacity reports 255.
 */
package unnamed;

import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.graphicproc.graphicsitems.TextItem;
import com.jalralin.mvp.view.ColorAdjustView;
import com.showhp.screenrecorder.application.AppContext;

/**
 * Changes the look (TextProperty) of the current text from a style page, then has the items
 * redrawn. Without a current text nothing changes.
 */
public class ColorAdjustPresenter {
    private final ColorAdjustView view;
    /**
     * Looked up once, at construction, so a text selected later is not seen by this presenter.
     */
    private final TextItem item = ItemManager.getInstance(AppContext.getInstance()).getCurrentTextItem();

    public ColorAdjustPresenter(ColorAdjustView view) {
        this.view = view;
        if (item != null) {
            view.updateData(item.getTextProperty());
        }
    }

    /**
     * Null only when item is null, and every caller checks item first.
     */
    private TextProperty property() {
        return item == null ? null : item.getTextProperty();
    }

    /**
     * The single redraw hook shared by all setters, run after each property write.
     */
    private void changed() {
        view.refreshItemView();
    }

    public void setTextColor(int color) {
        if (item != null) {
            // Both entries of the colour pair get the same value.
            property().setTextColors(new int[]{color, color});
            changed();
        }
    }

    public int getOpacity() {
        return item == null ? 255 : property().getOpacity();
    }

    public void setOpacity(int opacity) {
        if (item != null) {
            property().setOpacity(opacity);
            changed();
        }
    }

    public void removeBackground() {
        if (item != null) {
            // Null clears the background colours instead of setting a pair.
            property().setBackgroundColors(null);
            changed();
        }
    }

    public void setBackgroundColor(int color) {
        if (item != null) {
            property().setBackgroundColors(new int[]{color, color});
            changed();
        }
    }

    public void setBorderColor(int color) {
        if (item != null) {
            property().setBorderColor(color);
            changed();
        }
    }

    public void setBorderWidth(float width) {
        if (item != null) {
            property().setBorderWidth(width);
            changed();
        }
    }

    public void setShadowBlur(float blur) {
        if (item != null) {
            property().setShadowBlur(blur);
            changed();
        }
    }

    /** Moves the shadow by offset pixels right and down (negative: left and up). */
    public void setShadowOffset(int offset) {
        if (item != null) {
            property().setShadowDx(offset);
            property().setShadowDy(offset);
            changed();
        }
    }

    /** The label (background shape) of the text; type 0 removes it. */
    public void setLabel(int type, float[] padding, int border, int radius) {
        if (item != null) {
            property().setLabel(type, padding, border, radius);
            changed();
        }
    }
}
