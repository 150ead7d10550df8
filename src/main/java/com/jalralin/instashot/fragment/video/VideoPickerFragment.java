/*
 * Shows the device's videos as a four-column grid grouped by directory, backed by a
 * VideoPickerPresenter. The presenter delivers directories through showDirectories, which fills
 * the directory list and puts the selected directory's files in the grid; picking another
 * directory swaps the files and stores its path as the preferred directory. Tapping a grid item
 * sends the file's URI to selectVideo, while a long press adds a VideoPressFragment preview at
 * once and reveals it only when the finger lifts. The "more" button launches an external video
 * picker with request code 5, whose result also goes to selectVideo. Any press preview is removed
 * when the view is created and on resume.
 */
package com.jalralin.instashot.fragment.video;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jalralin.appwall.adapter.DirectoryWallAdapter;
import com.jalralin.baseutils.utils.AnimationUtils2;
import com.jalralin.baseutils.utils.BundleBuilder;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.instashot.adapter.base.XBaseAdapter;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.fragment.common.BaseMvpFragment;
import com.jalralin.mvp.presenter.VideoPickerPresenter;
import com.jalralin.mvp.view.VideoPickerView;
import com.jalralin.utils.ToastUtils;
import com.jalralin.utils.ViewUtils;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.utils.SubscriptionActivityUtils;
import com.popular.filepicker.entity.Directory;
import com.popular.filepicker.entity.MediaFile;
import com.showhp.screenrecorder.R;

import java.util.List;

import unnamed.FragmentNavigator;
import unnamed.FragmentUtils;

public class VideoPickerFragment extends BaseMvpFragment<VideoPickerView, VideoPickerPresenter> implements View.OnClickListener, com.jalralin.appwall.MediaImageLoader, VideoPickerView {
    /**
     * Created in onViewCreated; the tap handler checks for null, so taps that arrive earlier are
     * ignored.
     */
    private com.jalralin.appwall.adapter.VideoWallAdapter wallAdapter;
    private XBaseAdapter<Directory<MediaFile>> directoryAdapter;
    @BindView(R.id.arrowImageView)
    androidx.appcompat.widget.AppCompatImageView mArrowImageView;
    @BindView(R.id.directoryLayout)
    com.jalralin.appwall.DirectoryListLayout mDirectoryLayout;
    @BindView(R.id.directoryListView)
    com.jalralin.instashot.widget.MyRecyclerView mDirectoryListView;
    @BindView(R.id.directoryTextView)
    androidx.appcompat.widget.AppCompatTextView mDirectoryTextView;
    @BindView(R.id.moreWallImageView)
    androidx.appcompat.widget.AppCompatImageView mMoreWallImageView;
    @BindView(R.id.noPhotoTextView)
    androidx.appcompat.widget.AppCompatTextView mNoPhotoTextView;
    @BindView(R.id.longPressPreviewTextView)
    android.widget.TextView mPressPreviewTextView;
    @BindView(R.id.selectDirectoryLayout)
    android.widget.RelativeLayout mSelectDirectoryLayout;
    @BindView(R.id.wallBackImageView)
    androidx.appcompat.widget.AppCompatImageView mWallBackImageView;
    @BindView(R.id.wallRecyclerView)
    androidx.recyclerview.widget.RecyclerView mWallRecyclerView;
    private final String TAG = "VideoPickerFragment";
    /**
     * Turns the arrow from 0 to 180 degrees in 100 ms when the directory list expands.
     */
    private java.lang.Runnable expandArrowRunnable = new java.lang.Runnable() {

        @Override
        public void run() {
            android.animation.ObjectAnimator.ofFloat(VideoPickerFragment.this.mArrowImageView, "rotation", 0.0f, 180.0f).setDuration(100).start();
        }
    };
    /**
     * Turns the arrow on from 180 to 360 degrees on collapse; 360 looks the same as 0, so the next
     * expand, which starts at 0, does not jump.
     */
    private java.lang.Runnable collapseArrowRunnable = new java.lang.Runnable() {

        @Override
        public void run() {
            android.animation.ObjectAnimator.ofFloat(VideoPickerFragment.this.mArrowImageView, "rotation", 180.0f, 360.0f).setDuration(100).start();
        }
    };
    private unnamed.ItemClickTouchListener itemTouchListener = new unnamed.ItemClickTouchListener() {
        // set on long click, run when the touch is released
        private java.lang.Runnable pendingRunnable;

        // Runs the pending reveal and then clears it, so it fires at most once per long press.
        private void runPending(String str) {
            java.lang.Runnable runnable = this.pendingRunnable;
            if (runnable != null) {
                runnable.run();
                this.pendingRunnable = null;
            }
        }

        @Override
        public void onItemClick(androidx.recyclerview.widget.RecyclerView.Adapter adapter, android.view.View view, int i) {
            // Positions that have no media file are ignored; otherwise the file path becomes a
            // file URI for the presenter.
            if (VideoPickerFragment.this.wallAdapter != null) {
                MediaFile file = VideoPickerFragment.this.wallAdapter.getMediaFile(i);
                if (file != null) {
                    VideoPickerFragment.this.mPresenter.selectVideo(UriUtils.fromFilePath(file.getPath()));
                }
            }
        }

        @Override
        public void onItemLongClick(androidx.recyclerview.widget.RecyclerView.Adapter adapter, View view, int i) {
            super.onItemLongClick(adapter, view, i);
            MediaFile file = VideoPickerFragment.this.wallAdapter.getMediaFile(i);
            if (file != null) {
                // The preview fragment is added immediately, but it is only revealed after the
                // touch ends, through pendingRunnable.
                VideoPickerFragment.this.openVideoPress(file);
                this.pendingRunnable = new java.lang.Runnable() {

                    @Override
                    public final void run() {
                        showPressPreview();
                    }
                };
                LogUtils.warn(TAG, "onItemLongClick, position=" + i + ", mPendingRunnable=" + this.pendingRunnable);
            }
        }

        private void showPressPreview() {
            VideoPickerFragment.this.revealPressFragment();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
            // Action 0 is ACTION_DOWN, which drops any stale reveal from an earlier gesture; 1 and
            // 3 are ACTION_UP and ACTION_CANCEL, which end it.
            if (motionEvent.getAction() == 0) {
                this.pendingRunnable = null;
            } else if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                runPending("onInterceptTouchEvent");
            }
            // While a reveal is pending, the listener intercepts the gesture, so RecyclerView
            // sends the rest of it to onTouchEvent below instead of scrolling or dispatching it to
            // the item.
            return this.pendingRunnable != null || super.onInterceptTouchEvent(recyclerView, motionEvent);
        }

        @Override
        public void onTouchEvent(@NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
            super.onTouchEvent(recyclerView, motionEvent);
            // Once the gesture is intercepted, its up or cancel event arrives here, and this is
            // where the reveal runs.
            if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                runPending("onTouchEvent");
            }
        }
    };
    private com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener directoryItemClickListener = new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
            // Positions outside the adapter's range are ignored; the list is not hidden for them
            // either.
            if (VideoPickerFragment.this.directoryAdapter != null && i >= 0 && i < VideoPickerFragment.this.directoryAdapter.getItemCount()) {
                Directory<MediaFile> directory = VideoPickerFragment.this.directoryAdapter.getItem(i);
                if (directory != null) {
                    // Swaps the grid to this directory's files, updates the header label and saves
                    // the path as the preferred directory for later visits.
                    VideoPickerFragment.this.wallAdapter.setMediaFiles(directory.getFiles());
                    VideoPickerFragment.this.mDirectoryTextView.setText(VideoPickerFragment.this.mPresenter.getDirectoryName(directory.getPath()));
                    AppPreferences.setVideoPreferredDirectory(VideoPickerFragment.this.mContext, directory.getPath());
                }
                // The list closes even when the item at a valid position is null.
                if (VideoPickerFragment.this.mDirectoryLayout != null) {
                    VideoPickerFragment.this.mDirectoryLayout.hide();
                }
            }
        }
    };

    @Override
    protected VideoPickerPresenter createPresenter(@NonNull VideoPickerView view) {
        return new VideoPickerPresenter(view);
    }

    @Override
    protected int getLayoutId() {
        return com.showhp.screenrecorder.R.layout.fragment_video_picker_layout;
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable android.os.Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Removes a press preview that may be left over from an earlier view of this fragment.
        dismissPressFragment();
        this.mWallBackImageView.setOnClickListener(this);
        this.mMoreWallImageView.setOnClickListener(this);
        this.mSelectDirectoryLayout.setOnClickListener(this);
        this.directoryAdapter = new DirectoryWallAdapter(this.mContext, this);
        this.wallAdapter = new com.jalralin.appwall.adapter.VideoWallAdapter(this.mContext, new unnamed.WallImageBinder(this.mContext, this));
        this.mDirectoryListView.setAdapter(this.directoryAdapter);
        this.directoryAdapter.setOnItemClickListener(this.directoryItemClickListener);
        this.mWallRecyclerView.setAdapter(this.wallAdapter);
        this.mWallRecyclerView.addOnItemTouchListener(this.itemTouchListener);
        // The spacing decoration and the GridLayoutManager below both use four columns, and the
        // two must match.
        this.mWallRecyclerView.addItemDecoration(new com.jalralin.appwall.GridSpacingItemDecoration(this.mContext, 4));
        this.mDirectoryTextView.setMaxWidth(com.jalralin.appwall.AppWallUtils.getDirectoryTextMaxWidth(this.mContext));
        ((androidx.recyclerview.widget.SimpleItemAnimator) this.mWallRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        this.mWallRecyclerView.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(this.mContext, 4));
        // Gives the hint text a 6 dp shadow in opaque black (-16777216 is 0xFF000000), with no
        // offset.
        this.mPressPreviewTextView.setShadowLayer(ScreenUtils.dpToPx(this.mContext, 6.0f), 0.0f, 0.0f, -16777216);
        this.mDirectoryLayout.setOnExpandListener((expandView, expanded) -> rotateArrow(expandView, expanded));
        ViewUtils.setVisible(this.mPressPreviewTextView, false);
        // The header label is set before any directories load, using the presenter's saved
        // selection.
        String directoryPath = this.mPresenter.getSelectedDirectoryPath();
        this.mDirectoryTextView.setText(this.mPresenter.getDirectoryName(directoryPath));
    }

    private void rotateArrow(View view, boolean expanded) {
        if (expanded) {
            this.expandArrowRunnable.run();
        } else {
            this.collapseArrowRunnable.run();
        }
    }

    private void setNoPhotoVisibility(int visibility) {
        androidx.appcompat.widget.AppCompatTextView appCompatTextView = this.mNoPhotoTextView;
        // The view may already be unbound, so a null field is skipped.
        if (appCompatTextView != null) {
            appCompatTextView.setVisibility(visibility);
        }
    }

    @Override
    public void onClick(android.view.View view) {
        int id = view.getId();
        if (id == com.showhp.screenrecorder.R.id.moreWallImageView) {
            // Request code 5 here must match the check in onActivityResult.
            SubscriptionActivityUtils.startPicker(this, "video/*", 5);
        } else if (id != com.showhp.screenrecorder.R.id.selectDirectoryLayout) {
            try {
                if (id == com.showhp.screenrecorder.R.id.wallBackImageView && getActivity() != null) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            } catch (java.lang.Exception e) {
                e.printStackTrace();
            }
        } else {
            // The header click opens or closes the directory list; rotateArrow follows through the
            // expand listener.
            this.mDirectoryLayout.toggle();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removes the press preview on return, so a preview opened before leaving does not stay on
        // screen.
        dismissPressFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtils.warn(TAG, "onActivityResult: resultCode=" + resultCode);
        // Only a result for request code 5 with RESULT_OK and a data URI reaches selectVideo; a
        // missing URI shows a toast, and the other failures are only logged.
        if (getActivity() == null) {
            LogUtils.warn(TAG, "onActivityResult failed: activity == null");
        } else if (requestCode != 5) {
            LogUtils.warn(TAG, "onActivityResult failed, requestCode=" + requestCode);
        } else if (resultCode != android.app.Activity.RESULT_OK) {
            LogUtils.warn(TAG, "onActivityResult failed: resultCode != Activity.RESULT_OK");
        } else if (intent == null || intent.getData() == null) {
            ToastUtils.show(this.mContext, this.mContext.getResources().getString(com.jalralin.instashot.R.string.open_image_failed_hint), 0);
            LogUtils.warn(TAG, "onActivityResult failed: data == null");
        } else {
            android.net.Uri data = intent.getData();
            try {
                // Granted to this app's own package.
                getActivity().grantUriPermission(this.mContext.getPackageName(), data, android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (java.lang.Exception e) {
                e.printStackTrace();
                // If the grant throws, the URI is replaced by whatever ScreenUtils.resolveUri
                // returns, and a null result is dropped by the check below.
                data = ScreenUtils.resolveUri(data);
            }
            if (data != null) {
                this.mPresenter.selectVideo(data);
            }
        }
    }

    private void openVideoPress(MediaFile file) {
        try {
            // The minimum supported duration is a tenth of a second in microseconds:
            // TimeUnit.SECONDS.toMicros(1) is 1,000,000, and times 0.1 this gives 100,000.
            android.os.Bundle bundle = BundleBuilder.create().putParcelable("Key.Selected.Uri", UriUtils.fromFilePath(file.getPath())).putLong("Key.min_support_duration", (long) (((float) java.util.concurrent.TimeUnit.SECONDS.toMicros(1)) * 0.1f)).build();
            // The fragment is added over the full-screen container, with its class name as both
            // tag and back-stack name, which is what FragmentUtils and FragmentNavigator look it
            // up by; commitAllowingStateLoss lets the commit go through even after the activity
            // has saved its state.
            this.mActivity.getSupportFragmentManager().beginTransaction().add(R.id.full_screen_fragment_container, androidx.fragment.app.Fragment.instantiate(this.mContext, com.jalralin.instashot.fragment.video.VideoPressFragment.class.getName(), bundle), com.jalralin.instashot.fragment.video.VideoPressFragment.class.getName()).addToBackStack(com.jalralin.instashot.fragment.video.VideoPressFragment.class.getName()).commitAllowingStateLoss();
            // Hides the long-press hint once a preview has opened.
            ViewUtils.setVisible(this.mPressPreviewTextView, false);
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissPressFragment() {
        // Acts only when the fragment is attached and a VideoPressFragment is showing.
        if (getActivity() != null && FragmentUtils.isShowing(this.mActivity, com.jalralin.instashot.fragment.video.VideoPressFragment.class)) {
            FragmentNavigator.removeFragment(this.mActivity, com.jalralin.instashot.fragment.video.VideoPressFragment.class);
        }
    }

    private void revealPressFragment() {
        if (getActivity() != null && FragmentUtils.isShowing(this.mActivity, com.jalralin.instashot.fragment.video.VideoPressFragment.class)) {
            // Reveals the preview from the center of the screen, with 300 as the duration
            // argument.
            AnimationUtils2.revealFragment(this.mActivity, com.jalralin.instashot.fragment.video.VideoPressFragment.class, ScreenUtils.getScreenWidth(this.mContext) / 2, ScreenUtils.getScreenHeight(this.mContext) / 2, 300);
        }
    }

    @Override
    public void showDirectories(List<Directory<MediaFile>> list) {
        // An empty list still replaces the directory data, but the grid keeps its current files
        // and only the "no photo" text is shown.
        this.directoryAdapter.setNewData(list);
        if (list.size() > 0) {
            Directory<MediaFile> selectedDirectory = this.mPresenter.getSelectedDirectory(list);
            // The grid shows whichever directory the presenter picks from the list, which need not
            // be the first one.
            this.wallAdapter.setMediaFiles(selectedDirectory.getFiles());
            String directoryPath = this.mPresenter.getSelectedDirectoryPath();
            this.mDirectoryTextView.setText(this.mPresenter.getDirectoryName(directoryPath));
        }
        setNoPhotoVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void loadImage(MediaFile file, ImageView imageView, int width, int height) {
        // Grid and directory thumbnails both load through the presenter, since this fragment is
        // the image loader for both adapters.
        this.mPresenter.loadThumbnail(file, imageView, width, height);
    }

    @Override
    public boolean onBackPressed() {
        // An open directory list uses up the back press by closing itself.
        if (this.mDirectoryLayout.getVisibility() == View.VISIBLE) {
            this.mDirectoryLayout.hide();
            return true;
        }
        // With the list closed, the back press goes to the base class.
        return super.onBackPressed();
    }
}
