/*
 * Shared base for the image editing panels: it inflates the subclass layout, binds it with
 * ButterKnife, and after view creation looks up the host activity's shared editing views by id.
 * Subclasses supply the layout id and log tag and may enable dragging, which gates
 * registerDragCallback on the drag layout. Back presses go first to isBackHandled, then to
 * BackPressHandler with either the view pager or this fragment. context is a locale-wrapped
 * application context built at construction, while activity is set on attach.
 */
package com.jalralin.instashot.fragment.image;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.widget.DragFrameLayout;
import com.jalralin.graphicproc.graphicsitems.GridContainerItem;
import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.graphicproc.graphicsitems.ItemView;
import com.jalralin.instashot.ImageEditActivity;
import com.jalralin.instashot.InstashotContextWrapper;
import com.jalralin.instashot.InstaShotApp;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.widget.ImageEditLayoutView;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.utils.ViewUtils;
import com.showhp.screenrecorder.R;

import unnamed.AdUtils;
import unnamed.BackPressHandler;
import unnamed.BackPressable;

public abstract class BaseImageFragment extends Fragment implements BackPressable {
    protected EditText inputEditText;
    protected ItemView itemView;
    protected AppCompatActivity activity;
    protected Context context;
    protected ImageEditLayoutView editLayoutView;
    protected ViewGroup adLayout;

    /**
     * Holds the ButterKnife binding created in onCreateView for this fragment's views.
     */
    protected Unbinder unbinder;

    protected DragFrameLayout dragFrameLayout;

    {
        // Runs at construction, so context is available before attach; it uses the application
        // context with the locale from the stored language setting.
        Context context = InstaShotApp.getAppContext();
        this.context = InstashotContextWrapper.wrap(context,
                ScreenUtils.getLocale(context, AppPreferences.getLanguage(context)));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Assumes the host is an AppCompatActivity; the later findViewById lookups all go through
        // this field.
        this.activity = (AppCompatActivity) activity;
        LogUtils.log(getLogTag(), "attach to ImageEditActivity");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.log(getLogTag(), "onViewCreated: savedInstanceState=" + savedInstanceState);
        // The grid item count is computed only for this log line.
        LogUtils.log(getLogTag(), "gridImageItemSize=" + getGridImageItemSize());

        // These look in the activity's hierarchy, not the fragment's, so they depend on the host
        // layout; a missing id leaves the field null, which the drag and toolbar helpers check
        // for.
        itemView = activity.findViewById(R.id.item_view);
        inputEditText = activity.findViewById(R.id.edittext_input);
        adLayout = activity.findViewById(R.id.ad_layout);
        dragFrameLayout = activity.findViewById(R.id.middle_layout);
        editLayoutView = activity.findViewById(R.id.edit_layout);
    }

    /**
     * Returns 0 when ItemManager has no grid container.
     */
    private int getGridImageItemSize() {
        GridContainerItem mGridContainerItem = ItemManager.getInstance(context).getGridContainerItem();
        if (mGridContainerItem != null) {
            return mGridContainerItem.getImageItemCount();
        }
        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.log(getLogTag(), "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log(getLogTag(), "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    protected abstract String getLogTag();

    protected abstract int getLayoutId();

    /**
     * Off by default, so registerDragCallback does nothing unless a subclass returns true.
     */
    protected boolean isDragEnabled() {
        return false;
    }

    protected boolean isDragCallbackEnabled() {
        return true;
    }

    /**
     * Needs both a drag layout found in the host and isDragEnabled true.
     */
    protected void registerDragCallback(DragFrameLayout.DragCallback dragCallback) {
        if (dragFrameLayout != null && isDragEnabled()) {
            dragFrameLayout.setDragCallback(dragCallback);
        }
    }

    /**
     * Gated by isDragCallbackEnabled (default true), not isDragEnabled, so by default this clears
     * the callback even for panels that never registered one.
     */
    protected void clearDragCallback() {
        if (dragFrameLayout != null && isDragCallbackEnabled()) {
            dragFrameLayout.setDragCallback(null);
        }
    }

    /**
     * The ad area shows only when requested and AdUtils reports an ad loaded; visible=true with
     * nothing loaded hides it.
     */
    protected void setAdVisible(boolean visible) {
        boolean isLoaded = AdUtils.getInstance(context).isLoaded();
        ViewUtils.setVisible(adLayout, visible && isLoaded);
    }

    /**
     * Does nothing before attach, when activity is still null.
     */
    protected void setTopToolbarVisible(boolean visible) {
        if (activity != null) {
            ViewUtils.setVisible(activity.findViewById(R.id.top_toolbar_layout), visible);
        }
    }

    protected void setTopToolsBarMaskVisible(boolean visible) {
        if (activity != null) {
            ViewUtils.setVisible(activity.findViewById(R.id.top_tools_bar_mask), visible);
        }
    }

    protected void onPanelVisibilityChanged(boolean visible) {
        isImageEditActivity();
    }

    protected void onEditLayoutVisibilityChanged(boolean visible) {
    }

    protected void onBackgroundVisibilityChanged(boolean visible) {
    }

    protected boolean isImageEditActivity() {
        return activity instanceof ImageEditActivity;
    }

    /**
     * Subclasses return true to consume the back press themselves.
     */
    public boolean isBackHandled() {
        return false;
    }

    @Deprecated
    public ViewPager getViewPager() {
        return null;
    }

    @Override
    public boolean handleBackPress() {
        // isBackHandled short-circuits; otherwise the press is delegated with the pager when one
        // is returned, else with this fragment, which is the default since getViewPager returns
        // null.
        return isBackHandled()
                || (getViewPager() == null
                ? BackPressHandler.handleBackPress((Fragment) this)
                : BackPressHandler.handleBackPress(getViewPager()));
    }
}
