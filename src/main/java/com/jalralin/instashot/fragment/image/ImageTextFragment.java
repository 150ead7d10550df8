/*
 * Text editing panel for the image editor: it switches between the soft keyboard and three pager
 * panels while the presenter edits the selected text item. On view creation it puts the host
 * AbstractEditActivity into text editing, wires the tab buttons to onClick, and attaches a
 * keyboard listener that keeps the panel and the selected tab in step. hideKeyboardAndPanel
 * records a collapsed panel; onPause sets it, the saved bundle carries it across recreation, and
 * it decides whether the view opens on the keyboard tab or collapsed. Cancel and apply hand
 * control back to the activity.
 */
package com.jalralin.instashot.fragment.image;

import android.app.Activity;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout;

import com.jalralin.baseutils.utils.BundleBuilder;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.widget.DragFrameLayout;
import com.jalralin.graphicproc.graphicsitems.BaseItem;
import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.graphicproc.graphicsitems.ItemUtils;
import com.jalralin.instashot.AbstractEditActivity;
import com.jalralin.instashot.common.TabSelectionListener;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.fragment.video.VideoTextAlignPanel;
import com.jalralin.instashot.fragment.video.VideoTextFontPanel;
import com.jalralin.instashot.fragment.video.VideoTextStylePanel;
import com.jalralin.instashot.widget.NoScrollViewPager;
import com.jalralin.instashot.widget.TabImageButton;
import com.jalralin.utils.EventBusHelper;
import com.jalralin.utils.TesterLogger;
import com.jalralin.utils.ViewUtils;
import com.showhp.screenrecorder.R;

import java.util.Arrays;
import java.util.List;

import unnamed.ImageTextPresenter;
import unnamed.ImageTextView;
import unnamed.KeyboardListenerHelper;
import unnamed.PanelSwitcher;
import unnamed.SetVisibilityEvent;

public class ImageTextFragment extends ImageEditBaseFragment<ImageTextView, ImageTextPresenter>
        implements View.OnClickListener, ImageTextView {
    private ImageButton btnApply;
    private ImageButton btnCancel;
    private TabImageButton colorBtn;
    private TabImageButton fontBtn;

    @BindView(R.id.text_align_btn)
    TabImageButton mTextAlignBtn;

    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;

    private TabImageButton keyboardBtn;
    private KPSwitchFSPanelLinearLayout panelRoot;
    /**
     * Set only when the host implements TabSelectionListener; otherwise null, so every tab
     * notification checks it first.
     */
    private TabSelectionListener callback;

    /**
     * Last chosen tab, starting at the keyboard; resetTabSelection leaves it unchanged, so
     * keyboard callbacks still see the previous choice.
     */
    private int selectedTabId = R.id.text_keyboard_btn;

    /**
     * True while the keyboard and panel are collapsed, which happens in onPause or when the
     * keyboard closes on the keyboard tab.
     */
    private boolean hideKeyboardAndPanel;

    /**
     * Kept so onDestroyView can detach the same listener it attached.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        if (TabSelectionListener.class.isAssignableFrom(activity.getClass())) {
            callback = (TabSelectionListener) activity;
        }
    }

    @Override
    protected ImageTextPresenter createPresenter(@NonNull final ImageTextView view) {
        return new ImageTextPresenter(view, presenterArgument);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_text_layout;
    }

    @Override
    protected String getLogTag() {
        return "ImageTextFragment";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read first so the restored state decides which branch below sets up the panel.
        hideKeyboardAndPanel = readHideState(savedInstanceState);
        // Assumes an AbstractEditActivity host; the activity prepares text editing before entering
        // text-editing mode.
        final AbstractEditActivity activity = (AbstractEditActivity) this.activity;
        activity.prepareTextEdit();
        activity.setTextEditing(true);

        btnCancel = view.findViewById(R.id.btn_cancel);
        btnApply = view.findViewById(R.id.btn_apply);
        keyboardBtn = view.findViewById(R.id.text_keyboard_btn);
        colorBtn = view.findViewById(R.id.text_color_btn);
        fontBtn = view.findViewById(R.id.text_font_btn);
        panelRoot = view.findViewById(R.id.panel_root);

        // Swiping is off, so pages change only through the tab buttons in onClick.
        mViewPager.setEnableScroll(false);

        if (itemView != null) {
            // The item view comes from the activity layout and may be absent.
            itemView.setIsShowEditBtnEnabled(false);
        }

        // Cancel and apply get their own handlers; the four tab buttons share onClick.
        btnCancel.setOnClickListener(this::onCancelClick);
        btnApply.setOnClickListener(this::onApplyClick);
        keyboardBtn.setOnClickListener(this);
        colorBtn.setOnClickListener(this);
        fontBtn.setOnClickListener(this);
        mTextAlignBtn.setOnClickListener(this);

        this.layoutListener = KeyboardListenerHelper.attach(this.activity, panelRoot,
                isOpen -> onKeyboardVisibilityChanged(isOpen));

        // Restored collapsed: stay hidden with no tab highlighted and clear the flag. Otherwise
        // open on the keyboard tab with the panel shown.
        if (hideKeyboardAndPanel) {
            PanelSwitcher.hidePanelAndKeyboard(panelRoot);
            resetTabSelection();
            hideKeyboardAndPanel = false;
        } else {
            keyboardBtn.setSelected(true);
            if (this.activity != null && callback != null) {
                callback.onTabSelected(R.id.text_keyboard_btn);
            }
            PanelSwitcher.showPanel(panelRoot);
        }
    }

    private void onCancelClick(View view) {
        if (activity instanceof AbstractEditActivity) {
            AbstractEditActivity abstractEditActivity = (AbstractEditActivity) activity;
            abstractEditActivity.cancelTextEdit();
        }
    }

    /**
     * The presenter commits the text before the activity leaves text editing, so the edit is
     * applied first.
     */
    private void onApplyClick(View view) {
        if (activity instanceof AbstractEditActivity) {
            AbstractEditActivity abstractEditActivity = (AbstractEditActivity) activity;
            presenter.applyText();
            abstractEditActivity.applyTextEdit();
        }
    }

    /**
     * Trace: the keyboard closes while the keyboard tab is selected, so the panel collapses and
     * the flag becomes true. When the keyboard reopens with the flag set and that tab still
     * selected, a keyboard tab click is replayed to restore its state. Closing the keyboard on a
     * pager tab changes nothing.
     */
    private void onKeyboardVisibilityChanged(boolean isOpen) {
        if (!isOpen && selectedTabId == R.id.text_keyboard_btn) {
            PanelSwitcher.hidePanelAndKeyboard(panelRoot);
            resetTabSelection();
            hideKeyboardAndPanel = true;
        }

        if (isOpen && hideKeyboardAndPanel
                && selectedTabId == R.id.text_keyboard_btn) {
            onClick(keyboardBtn);
        }
    }

    /**
     * A fresh start has no bundle, giving false.
     */
    private boolean readHideState(final Bundle savedInstanceState) {
        return (savedInstanceState != null)
                && savedInstanceState.getBoolean("mIsHideKeyboardAndPanel", false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in readHideState.
        outState.putBoolean("mIsHideKeyboardAndPanel", hideKeyboardAndPanel);
    }

    /**
     * Looks the id up in the activity hierarchy; unknown ids are ignored, and ids that are not one
     * of the four tabs fall through onClick.
     */
    public void clickViewById(int viewId) {
        final View tabView = activity.findViewById(viewId);
        if (tabView != null) {
            onClick(tabView);
        }
    }

    @Override
    public void onClick(View v) {
        activity.getResources();
        // Pager tabs map font to page 0, color to page 1 and align to page 2, matching the
        // panelClasses order. Each shows the pager and panel, highlights one button, notifies the
        // callback and turns keyboard mode off.
        switch (v.getId()) {
            case R.id.text_align_btn:
                selectedTabId = v.getId();
                ViewUtils.setVisible(mViewPager, true);
                colorBtn.setSelected(false);
                keyboardBtn.setSelected(false);
                fontBtn.setSelected(false);
                mTextAlignBtn.setSelected(true);
                if (callback != null) {
                    callback.onTabSelected(R.id.text_align_btn);
                }
                mViewPager.setCurrentItem(2);
                PanelSwitcher.showPanel(panelRoot);
                presenter.setKeyboardMode(false);
                break;
            case R.id.text_color_btn:
                LogUtils.log("ImageTextFragment", "点击改变字体颜色Tab");
                selectedTabId = v.getId();
                ViewUtils.setVisible(mViewPager, true);
                colorBtn.setSelected(true);
                keyboardBtn.setSelected(false);
                fontBtn.setSelected(false);
                mTextAlignBtn.setSelected(false);
                if (callback != null) {
                    callback.onTabSelected(R.id.text_color_btn);
                }
                mViewPager.setCurrentItem(1);
                PanelSwitcher.showPanel(panelRoot);
                presenter.setKeyboardMode(false);
                break;
            case R.id.text_font_btn:
                LogUtils.log("ImageTextFragment", "点击字体样式Tab");
                selectedTabId = v.getId();
                ViewUtils.setVisible(mViewPager, true);
                colorBtn.setSelected(false);
                keyboardBtn.setSelected(false);
                fontBtn.setSelected(true);
                mTextAlignBtn.setSelected(false);
                if (callback != null) {
                    callback.onTabSelected(R.id.text_font_btn);
                }
                mViewPager.setCurrentItem(0);
                PanelSwitcher.showPanel(panelRoot);
                presenter.setKeyboardMode(false);
                break;
            case R.id.text_keyboard_btn:
                LogUtils.log("ImageTextFragment", "text_keyboard_btn");
                selectedTabId = v.getId();
                // The keyboard tab hides the pager, makes the panel root visible directly, and
                // turns keyboard mode on in the presenter.
                ViewUtils.setVisible(mViewPager, false);
                TesterLogger.log("TesterLog-Text", "点击打字键盘Tab");
                panelRoot.setVisibility(View.VISIBLE);
                colorBtn.setSelected(false);
                keyboardBtn.setSelected(true);
                fontBtn.setSelected(false);
                mTextAlignBtn.setSelected(false);
                if (callback != null) {
                    callback.onTabSelected(R.id.text_keyboard_btn);
                }
                presenter.setKeyboardMode(true);
                break;
        }

    }

    @Override
    public boolean isBackHandled() {
        return super.isBackHandled();
    }

    @Override
    public int getToolbarHeight() {
        return 0;
    }

    @Override
    protected boolean isDragEnabled() {
        // Enables dragging so the base registerDragCallback accepts this fragment's callback.
        return true;
    }

    @Override
    protected DragFrameLayout.DragCallback createDragCallback() {
        return new DragFrameLayout.DragCallback() {
            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public boolean isDragStartPoint(float downX, float downY) {
                // A drag starts only when the selected item is a text item and the touch falls
                // inside the item view or the item itself.
                final BaseItem item = ItemManager.getInstance(context).getSelectedItem();
                if (!ItemUtils.isTextItem(item) || itemView == null) {
                    return false;
                }
                return itemView.containsPoint(downX, downY) || item.containsPoint(downX, downY);
            }

            @Override
            public int getDragOffset(int offset, int directionMask) {
                final View view = getView();
                if (view == null || containerLayout == null || itemView == null) {
                    return 0;
                }
                // Limit the drag so the item view is not pushed past the container
                offset = Math.max(offset,
                        containerLayout.getHeight() - view.getHeight() - itemView.getHeight());
                return Math.min(offset, 0);
            }

            @Override
            public int getDragMaxOffset() {
                final View view = getView();
                if (view == null || containerLayout == null || itemView == null) {
                    return 0;
                }
                // Allows 100 only when the views fill or overflow the container (the difference is
                // ≤ 0); otherwise 0.
                return (containerLayout.getHeight() - view.getHeight() - itemView.getHeight() <= 0) ?
                        100 : 0;
            }

            @Override
            public boolean shouldInterceptDrag(float downX, float downY) {
                return false;
            }

            @Override
            public void onDragStateChanged(boolean fingerMoving) {

            }
        };
    }

    @Override
    public void setColorBtnEnabled(boolean enabled) {
        // Disabled buttons lose their click listener and drop to alpha 51 of 255, about 20%
        // opacity; enabled ones are fully opaque.
        ViewUtils.setClickListener(this.colorBtn, (enabled ? this : null));
        ViewUtils.setAlpha(this.colorBtn, (enabled ? 255 : 51));
    }

    @Override
    public void setFontBtnEnabled(boolean enabled) {
        ViewUtils.setClickListener(this.fontBtn, (enabled ? this : null));
        ViewUtils.setAlpha(this.fontBtn, (enabled ? 255 : 51));
    }

    public void setToolButtonsEnabled(boolean enabled) {
        setColorBtnEnabled(enabled);
        setFontBtnEnabled(enabled);
    }

    @Override
    protected boolean shouldShowAd() {
        // Ads show exactly when the graphic flag is off, and shouldHideAd is its opposite.
        return !AppPreferences.isGraphicFlag(context);
    }

    @Override
    protected boolean shouldHideAd() {
        return AppPreferences.isGraphicFlag(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts a visibility event with true on each resume.
        EventBusHelper.getInstance().post(new SetVisibilityEvent(true));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Collapsing and setting the flag here means a saved state or a return to this fragment
        // starts collapsed.
        PanelSwitcher.hidePanelAndKeyboard(panelRoot);
        resetTabSelection();
        hideKeyboardAndPanel = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the attach in onViewCreated so the activity no longer holds the listener.
        KeyboardListenerHelper.detach(activity, layoutListener);
    }

    @Override
    public void onDestroy() {
        // After base teardown the host leaves text-editing mode, undoing setTextEditing(true) from
        // onViewCreated; the cast assumes an AbstractEditActivity host.
        super.onDestroy();
        ((AbstractEditActivity) activity).setTextEditing(false);
    }

    /**
     * Clears every highlight without touching selectedTabId.
     */
    private void resetTabSelection() {
        colorBtn.setSelected(false);
        keyboardBtn.setSelected(false);
        fontBtn.setSelected(false);
        mTextAlignBtn.setSelected(false);
    }

    @Override
    public void setupViewPager() {
        // Panels are created on demand; each gets the presenter's selected item index as it stands
        // at creation time.
        mViewPager.setAdapter(
                new FragmentStatePagerAdapter(getChildFragmentManager()) {
                    // Order fixes the page indexes used in onClick: font 0, style 1, align 2.
                    private List<Class<?>> panelClasses = Arrays.asList(
                            VideoTextFontPanel.class,
                            VideoTextStylePanel.class,
                            VideoTextAlignPanel.class);

                    @Override
                    public Fragment getItem(int position) {
                        Bundle bundle = BundleBuilder.create()
                                .putInt("Key.Selected.Item.Index", presenter.getSelectedItemIndex())
                                .build();
                        return Fragment.instantiate(context,
                                panelClasses.get(position).getName(), bundle);
                    }

                    @Override
                    public int getCount() {
                        return panelClasses.size();
                    }
                });
    }

    @Override
    public void setTextAlignment(int alignId, Layout.Alignment alignment) {

    }
}
