/*
 * Callbacks the text presenter uses to set up its pages, enable the colour and font buttons and
 * show the alignment.
 */
package unnamed;

import android.text.Layout;

/** The photo editor's text panel, as its presenter drives it. */
public interface ImageTextView extends IImageEditView<ImageTextPresenter> {
    void setupViewPager();

    void setColorBtnEnabled(boolean enabled);

    void setFontBtnEnabled(boolean enabled);

    void setTextAlignment(int alignId, Layout.Alignment alignment);

    int getToolbarHeight();
}
