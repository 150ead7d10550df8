/*
 * Shows a video preview on a TextureView that opens and closes with a circular reveal centred on
 * the screen. VideoPressPresenter drives it through the VideoPressView methods here: sizing the
 * texture, showing or hiding it, and toggling a seeking animation. When initialisation fails an
 * error dialog is shown. Both report-view exits remove the fragment with the same circle it opened
 * with.
 */
package com.jalralin.instashot.fragment.video;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jalralin.baseutils.utils.AnimationUtils2;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ThreadUtils;
import com.jalralin.instashot.fragment.common.BaseMvpFragment;
import com.jalralin.mvp.presenter.VideoPressPresenter;
import com.jalralin.mvp.view.TextureView;
import com.jalralin.mvp.view.VideoPressView;
import com.jalralin.utils.DialogUtils;
import com.jalralin.utils.ScreenUtils;
import com.showhp.screenrecorder.R;

public class VideoPressFragment extends BaseMvpFragment<VideoPressView, VideoPressPresenter> implements VideoPressView {
    private final String tag = "VideoPressFragment";

    @BindView(R.id.seeking_anim)
    ImageView mSeekingView;
    @BindView(R.id.textureView)
    TextureView mTextureView;
    /**
     * The screen centre is computed in onViewCreated and reused as the origin of the closing
     * animation, so opening and closing share one point.
     */
    private int centerX;
    private int centerY;

    @Override
    protected String getFragmentName() {
        return tag;
    }

    @Override
    protected VideoPressPresenter createPresenter(@NonNull VideoPressView view) {
        return new VideoPressPresenter(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_press_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        centerX = ScreenUtils.getScreenWidth(mContext) / 2;
        centerY = ScreenUtils.getScreenHeight(mContext) / 2;
        // The reveal takes 300 ms and starts from the screen centre.
        AnimationUtils2.animateRevealView(view, centerX, centerY, 300);
    }

    @Override
    public void setVideoSize(int width, int height) {
        // Writes the size into the existing layout params and requests a layout, so the change
        // applies on the next layout pass without replacing the params object.
        mTextureView.getLayoutParams().width = width;
        mTextureView.getLayoutParams().height = height;
        mTextureView.requestLayout();
    }

    @Override
    public void setTextureVisible(boolean visible) {
        mTextureView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSeekingVisible(boolean visible) {
        // The seeking view's drawable must be an AnimationDrawable. Visibility changes on the
        // calling thread, while start and stop are posted through ThreadUtils to run on the UI
        // thread.
        final AnimationDrawable animationDrawable = (AnimationDrawable) mSeekingView.getDrawable();
        mSeekingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    animationDrawable.start();
                }
            });
        } else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    animationDrawable.stop();
                }
            });
        }
    }


    @Override
    protected void onNoButtonClicked() {
        super.onNoButtonClicked();
        LogUtils.log(tag, "onClickReportViewNoButton");
        // Both report-view exits close the fragment with the 300 ms animation around the same
        // centre used to open it.
        AnimationUtils2.removeFragmentAnimated(mActivity, VideoPressFragment.class, centerX, centerY, 300);
    }

    @Override
    protected void onReportCanceled() {
        super.onReportCanceled();
        LogUtils.log(tag, "onCancelReportView");
        AnimationUtils2.removeFragmentAnimated(mActivity, VideoPressFragment.class, centerX, centerY, 300);
    }

    @Override
    public void showInitFailedView(int errorCode, String message) {
        LogUtils.log(tag, "showVideoInitFailedView");
        // The dialog shows the given message and error code, together with this fragment's report
        // listener.
        DialogUtils.showErrorDialog(mActivity, true, message, errorCode, getReportViewListener());
    }
}
