/*
 * Builds the full-screen panel that sets a video's background from a color list, a row of blur
 * levels, a custom blur image, or one of the apply and apply-to-all actions. User actions go to
 * the VideoBackgroundPresenter, and the presenter pushes data back through the VideoBackgroundView
 * setters. The header holding the color bar and the blur row is inflated in onViewCreated and
 * added as the first row of the vertical background list. Callbacks registered on the activity's
 * fragment manager track whether VideoApplyAllFragment is showing, and that flag changes how back
 * presses behave.
 */
package com.jalralin.instashot.fragment.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalralin.appwall.fragment.ImageSelectionFragment;
import com.jalralin.baseutils.utils.AnalyticsUtils;
import com.jalralin.baseutils.utils.BundleBuilder;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.instashot.adapter.commonadapter.BlurBackgroundAdapter;
import com.jalralin.instashot.adapter.decoration.BlurItemDecoration;
import com.jalralin.instashot.adapter.videoadapter.VideoBackgroundAdapter;
import com.jalralin.instashot.fragment.common.ColorBoardFragment;
import com.jalralin.instashot.store.element.ColorStoreItem;
import com.jalralin.instashot.widget.ColorPicker;
import com.jalralin.mvp.presenter.VideoBackgroundPresenter;
import com.jalralin.mvp.view.VideoBackgroundView;
import com.jalralin.utils.BlurInfo;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.utils.ToastUtils;
import com.jalralin.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.showhp.screenrecorder.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import unnamed.ApplyEvent;
import unnamed.BlurBackgroundItem;
import unnamed.ColorChangedEvent;
import unnamed.FitChangedEvent;
import unnamed.ImagePickedEvent;
import unnamed.VideoBackgroundLogger;

/**
 * 视频背景板设置
 */
public class VideoBackgroundFragment extends VideoMvpFragment<VideoBackgroundView, VideoBackgroundPresenter>
        implements View.OnClickListener, VideoBackgroundView {
    /**
     * Log tag used by onActivityResult and openImagePicker when a custom-image pick fails.
     */
    public final String tag = "VideoBackgroundFragment";

    /**
     * These three views are assigned by VideoBackgroundFragment_ViewBinding from the inflated
     * layout and set back to null by its unbind.
     */
    @BindView(R.id.applyImageView)
    AppCompatImageView mApplyImageView;
    @BindView(R.id.applyAllImageView)
    AppCompatImageView mApplyAllImageView;
    @BindView(R.id.backgroundRecyclerView)
    RecyclerView mBackgroundRecyclerView;

    /**
     * Created only when the header inflates in onViewCreated, so the view-interface setters below
     * check it for null and drop calls made without it.
     */
    private BlurBackgroundAdapter blurAdapter;
    private VideoBackgroundAdapter backgroundAdapter;

    /**
     * Both widgets live in the inflated header, not in the fragment layout, and are looked up from
     * headerView.
     */
    private ColorPicker colorPicker;
    private RecyclerView blurRecyclerView;

    private View headerView;
    /**
     * These align-line views come from the activity's layout and are only shown or hidden through
     * setAlignLine*Visible.
     */
    private View alignLineVertical;
    private View alignLineHorizontal;

    /**
     * True while the apply-all panel is up. The apply-all click sets it at once, the lifecycle
     * callbacks set it on resume, and they clear it when that panel's view is destroyed.
     */
    private boolean applyAllShown = false;

    /**
     * Level -2 (the custom tile, as the adapter draws it) opens the custom-image picker and every
     * other level is applied as a blur; the custom row is then redrawn so the adapter rebinds it.
     */
    private BaseQuickAdapter.OnItemClickListener blurItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (blurAdapter != null) {
                // The null check skips any position that yields no item.
                BlurBackgroundItem item = blurAdapter.getItem(position);
                if (item != null) {
                    if (item.level == -2) {
                        mPresenter.pickCustomBlurImage();
                    } else {
                        mPresenter.applyBlur(item.level);
                    }
                    if (item.level == -2) {
                        adapter.notifyItemChanged(position);
                    }
                    // Logged for both the custom tile and plain blur levels.
                    VideoBackgroundLogger.logBlur(item.level);
                }
            }
        }
    };

    private BaseQuickAdapter.OnItemClickListener backgroundItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        }
    };

    public VideoBackgroundFragment() {
    }

    @Override
    protected VideoBackgroundPresenter createPresenter(@NonNull VideoBackgroundView videoBackgroundView) {
        return new VideoBackgroundPresenter(videoBackgroundView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_background_layout;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected String getFragmentName() {
        return "VideoBackgroundFragment";
    }

    /**
     * Panel height is 250dp converted to pixels for the current display density.
     */
    @Override
    public int getMaxPanelHeight() {
        return ScreenUtils.dpToPx(mContext, 250.0f);
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed. The presenter's apply runs only when the apply-all panel is not
        // showing.
        if (applyAllShown) {
            return true;
        }
        mPresenter.apply();
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);

        mApplyImageView.setOnClickListener(this);
        mApplyAllImageView.setOnClickListener(this);

        // Looked up through mActivity because these views are outside this fragment's view tree.
        alignLineVertical = mActivity.findViewById(R.id.img_alignline_v);
        alignLineHorizontal = mActivity.findViewById(R.id.img_alignline_h);

        backgroundAdapter = new VideoBackgroundAdapter(mContext);
        backgroundAdapter.setOnItemClickListener(backgroundItemClickListener);
        mBackgroundRecyclerView.setAdapter(backgroundAdapter);

        // This layout manager reports that it cannot scroll vertically, so the list and its header
        // never scroll inside this RecyclerView.
        mBackgroundRecyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // The list's parent is passed only for layout params with attachToRoot false, because
        // addHeaderView below attaches the header as the adapter's first row.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.item_background_header_layout, (ViewGroup) mBackgroundRecyclerView.getParent(), false);
        if (headerView != null) {
            blurRecyclerView = headerView.findViewById(R.id.blurRecyclerView);
            colorPicker = headerView.findViewById(R.id.colorSelectorBar);

            // A color choice goes to applyColor, and the picker's footer opens the full color
            // board.
            colorPicker.setOnColorSelectionListener(colorStoreItem -> applyColor(colorStoreItem));
            colorPicker.setFooterClickListener(footerView -> onFooterClick(footerView));

            // Starts with no data; the presenter fills it later through setBlurItems.
            blurAdapter = new BlurBackgroundAdapter(mContext, null);
            blurAdapter.setOnItemClickListener(blurItemClickListener);
            blurRecyclerView.setAdapter(blurAdapter);
            blurRecyclerView.addItemDecoration(new BlurItemDecoration(mContext));
            blurRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            ScreenUtils.applyFont((TextView) headerView.findViewById(R.id.backgroundTitleTextView), mContext);
            backgroundAdapter.addHeaderView(headerView);
        }
        // Registered non-recursively, so only fragments managed directly by the activity's manager
        // are seen. onDestroyView unregisters the same instance, which keeps the pair balanced
        // across view recreation.
        mActivity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(lifecycleCallbacks, false);
    }

    /**
     * Sends only the first color of the item to the presenter; for example, an item with colors
     * {red, blue} sets red.
     */
    private void applyColor(ColorStoreItem colorStoreItem) {
        int backgroundColor = getFirstColor(colorStoreItem);
        mPresenter.setBackgroundColor(backgroundColor);
        VideoBackgroundLogger.logColor(backgroundColor);
    }

    private void onFooterClick(View view) {
        showColorBoard();
    }

    /**
     * A null item, a null array or an empty array all count as no colors, and getFirstColor then
     * falls back to Color.WHITE.
     */
    private boolean hasColorValues(ColorStoreItem colorStoreItem) {
        return colorStoreItem != null && colorStoreItem.colors != null && colorStoreItem.colors.length > 0;
    }

    private int getFirstColor(ColorStoreItem colorStoreItem) {
        return hasColorValues(colorStoreItem) ? colorStoreItem.colors[0] : Color.WHITE;
    }

    private void showColorBoard() {
        // The presenter prepares the board before ColorBoardFragment is added, so its state is
        // ready by the time the board starts.
        try {
            mPresenter.prepareColorBoard();

            // The board is added on top of the full-screen container with a back-stack entry under
            // its class name, so back or popBackStack removes it. commitAllowingStateLoss lets the
            // commit go through even after state is saved, and any exception is only printed.
            mActivity.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(com.jalralin.instashot.R.anim.bottom_in,
                            com.jalralin.instashot.R.anim.bottom_out,
                            com.jalralin.instashot.R.anim.bottom_in,
                            com.jalralin.instashot.R.anim.bottom_out)
                    .add(R.id.full_screen_fragment_container,
                            Fragment.instantiate(mContext, ColorBoardFragment.class.getName()),
                            ColorBoardFragment.class.getName())
                    .addToBackStack(ColorBoardFragment.class.getName())
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 263dp in pixels, passed as the height argument for the apply-all panel.
     */
    private int getColorBoardHeight() {
        return ScreenUtils.dpToPx(mContext, 263.0f);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.applyAllImageView:
                // Set before the panel is shown rather than left to the resume callback, so a back
                // press in between is already consumed without applying.
                applyAllShown = true;
                showApplyAllFragment(2, getColorBoardHeight());
                break;
            case R.id.applyImageView:
                mPresenter.apply();
                break;
        }
    }

    @Subscribe
    public void onEvent(ApplyEvent event) {
        // Only events of type 2 are handled. The presenter applies to all clips, the top
        // back-stack entry is popped while the activity is still attached, and the action is
        // logged.
        if (event.type == 2) {
            mPresenter.applyToAll();
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
            VideoBackgroundLogger.logApplyAll();
        }
    }

    @Subscribe
    public void onEvent(FitChangedEvent event) {
        // A reset event restores the fit through the presenter; otherwise its mode and index are
        // applied.
        if (event.reset) {
            mPresenter.resetFit();
        } else {
            mPresenter.applyFit(event.mode, event.index);
        }
    }

    @Subscribe
    public void onEvent(ColorChangedEvent event) {
        mPresenter.changeColor(event.color);
    }

    @Subscribe
    public void onEvent(ImagePickedEvent event) {
        // Events with a null uri are ignored.
        if (event.uri != null) {
            mPresenter.setCustomBlurImage(event.uri);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The guards run in order: detached activity, then request code other than 11, then a
        // non-OK result, then missing data. Each one logs and returns without touching the
        // presenter.
        if (getActivity() == null) {
            LogUtils.log(tag, "selectCustomBlurImage failed: activity == null");
            return;
        }

        if (requestCode != 11) {
            LogUtils.log(tag, "selectCustomBlurImage failed, requestCode=" + requestCode);
            return;
        }

        if (resultCode != Activity.RESULT_OK) {
            LogUtils.log(tag, "selectCustomBlurImage failed: resultCode != Activity.RESULT_OK");
            return;
        }

        if (data == null) {
            LogUtils.log(tag, "selectCustomBlurImage failed: data == null");
            return;
        }

        Uri uri = data.getData();
        // Only this failure is also reported to analytics, as ReturnInvalidData.
        if (uri == null) {
            LogUtils.log(tag, "selectCustomBlurImage failed: uri == null");
            AnalyticsUtils.trackError(mContext, tag, "selectCustomBlurImage", "ReturnInvalidData");
            return;
        }

        // If granting read permission to the app's own package throws, the uri is converted by
        // changeGooglePhotosUriForPhoto instead of being used as is.
        try {
            getActivity().grantUriPermission(mContext.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (Exception e) {
            e.printStackTrace();
            uri = ScreenUtils.changeGooglePhotosUriForPhoto(uri);
        }

        // Still null here only when that conversion returned null; the user then sees the
        // open-image-failed toast.
        if (uri == null) {
            LogUtils.log(tag, "grantUriPermission failed or changeGooglePhotosUriForPhoto failed");
            ToastUtils.show(mContext, mContext.getResources().getString(com.jalralin.instashot.R.string.open_image_failed_hint), Toast.LENGTH_SHORT);
            return;
        }

        mPresenter.setCustomBlurImage(uri);
    }

    @Override
    public void setColorElements(List<ColorStoreItem> itemList) {
        // The presenter hands the color list to the picker in the header.
        colorPicker.setData(itemList);
    }

    @Override
    public void setBlurItem(BlurInfo blurInfo) {
        if (blurAdapter != null) {
            // The blur tiles draw their thumbnails from the BlurInfo given here.
            blurAdapter.setThumbnailProvider(blurInfo);
        }
    }

    @Override
    public void setBlurSelection(int blurLevel) {
        if (blurAdapter != null) {
            // Marks the tile whose level equals blurLevel as selected.
            blurAdapter.setSelectedValue(blurLevel);
        }
    }

    /**
     * Adds ImageSelectionFragment over the full-screen container with a back-stack entry and the
     * pick-image flag set. A uri that arrives through ImagePickedEvent or onActivityResult then
     * reaches setCustomBlurImage. Any exception in the transaction is logged as
     * CustomBlurActionPickFailed.
     */
    @Override
    public void openImagePicker() {
        try {
            VideoBackgroundLogger.logCustomBlur("Start");

            Bundle arg = BundleBuilder.create()
                    .putBoolean("Key.Pick.Image.Action", true)
                    .build();

            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(com.jalralin.instashot.R.anim.bottom_in,
                            com.jalralin.instashot.R.anim.bottom_out,
                            com.jalralin.instashot.R.anim.bottom_in,
                            com.jalralin.instashot.R.anim.bottom_out)
                    .add(R.id.full_screen_fragment_container,
                            Fragment.instantiate(mContext, ImageSelectionFragment.class.getName(), arg),
                            ImageSelectionFragment.class.getName())
                    .addToBackStack(ImageSelectionFragment.class.getName())
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(tag, "startGalleryIntent occur exception", e);

            VideoBackgroundLogger.logCustomBlur("CustomBlurActionPickFailed");
        }
    }

    @Override
    public void setBlurItems(List<BlurBackgroundItem> backgroundItems) {
        if (blurAdapter != null) {
            blurAdapter.setNewData(backgroundItems);
        }
    }

    @Override
    public void setApplyAllVisible(boolean visible) {
        // After unbind this bound field is null, so the check makes late calls do nothing.
        if (mApplyAllImageView != null) {
            mApplyAllImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setBlurEnabled(boolean enabled) {
        if (blurAdapter != null) {
            // Passed to the adapter as the custom tile's selected state.
            blurAdapter.setCustomSelected(enabled);
        }
    }

    @Override
    public void setAlignLineHorizontalVisible(boolean visible) {
        ViewUtils.setVisible(alignLineHorizontal, visible);
    }

    @Override
    public void setAlignLineVerticalVisible(boolean visible) {
        ViewUtils.setVisible(alignLineVertical, visible);
    }

    /**
     * Tracks VideoApplyAllFragment only: resuming it sets applyAllShown, and destroying its view
     * clears the flag so back presses apply again.
     */
    private FragmentManager.FragmentLifecycleCallbacks lifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment fragment) {
            super.onFragmentResumed(fm, fragment);
            if (fragment instanceof VideoApplyAllFragment) {
                applyAllShown = true;
            }
        }

        @Override
        public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment fragment) {
            super.onFragmentDestroyed(fm, fragment);
            if (fragment instanceof VideoApplyAllFragment) {
                applyAllShown = false;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removes the callbacks registered in onViewCreated so a destroyed view stops updating
        // applyAllShown.
        mActivity.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(lifecycleCallbacks);
    }
}
