/*
 * Panel for choosing the video's aspect ratio from a horizontal list of presets. Taps on a preset
 * go to VideoRatioPresenter, either as a mode change for the original preset or as a width/height
 * ratio with its list position. The presenter reports back the current ratio through
 * setSelectedRatio, which moves the list's highlight to the matching preset. Both the apply button
 * and the back key commit through applyChanges, and destroying the view posts a RefreshEvent.
 */
package com.jalralin.instashot.fragment.video;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalralin.baseutils.utils.AnalyticsUtils;
import com.jalralin.instashot.fragment.common.RatioDecoration;
import com.jalralin.mvp.presenter.VideoRatioPresenter;
import com.jalralin.mvp.view.IVideoRatioView;
import com.jalralin.utils.EventBusHelper;
import com.jalralin.utils.EventTracker;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.utils.TesterLogger;
import com.showhp.screenrecorder.R;

import unnamed.RatioAdapter;
import unnamed.RatioItem;
import unnamed.RatioPresets;
import unnamed.RatioSelectionTracker;
import unnamed.RefreshEvent;

public class VideoRatioFragment extends VideoMvpFragment<IVideoRatioView, VideoRatioPresenter>
        implements IVideoRatioView {

    @BindView(R.id.ratio_title)
    TextView mRatioTitle;
    @BindView(R.id.btn_apply)
    AppCompatImageView mBtnApply;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private RatioAdapter mAdapter;
    private boolean mIsEnabled;
    private View mAlignLineV;
    private View mAlignLineH;

    /**
     * The fit-original id returns with no effect; the fit-fit id logs the tap and then sets ratio
     * mode 1. Any other id falls through to mode 1 without logging.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_fitoriginal:
                    return;
                case R.id.btn_fitfit:
                    EventTracker.track("VideoRatioFragment:fit_fit");
                    AnalyticsUtils.logEvent(mContext, "VideoRatioFragment", "Fit", "Fit");
                    TesterLogger.log("TesterLog-Fit", "点击Fit模式按钮");
                    break;
            }
            mPresenter.setRatioMode(1);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_ratio_layout;
    }

    @Override
    protected String getFragmentName() {
        return "VideoRatioFragment";
    }

    @Override
    protected VideoRatioPresenter createPresenter(@NonNull IVideoRatioView view) {
        return new VideoRatioPresenter(view);
    }

    /**
     * Both overrides return true, so the base class blocks touches and hides the timeline while
     * this panel is shown.
     */
    @Override
    protected boolean shouldBlockTouch() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The alignment lines belong to the activity's layout, not this fragment's, so they are
        // looked up through the activity.
        mAlignLineV = mActivity.findViewById(R.id.img_alignline_v);
        mAlignLineH = mActivity.findViewById(R.id.img_alignline_h);
        view.findViewById(R.id.btn_fitfit).setOnClickListener(mClickListener);

        mRecyclerView.addItemDecoration(new RatioDecoration(mContext));
        // The adapter reports the tapped position, which indexes RatioPresets.RATIOS; the original
        // preset selects ratio mode 7, and any other preset sends its width/height as a float,
        // e.g. 16 by 9 gives about 1.7778.
        mRecyclerView.setAdapter(mAdapter = new RatioAdapter(position -> {
            RatioItem item = RatioPresets.RATIOS[position];
            if (item == RatioPresets.ORIGINAL) {
                RatioSelectionTracker.trackOriginal("Original");
                mPresenter.setRatioMode(7);
            } else {
                RatioSelectionTracker.trackRatio(item.name);
                mPresenter.applyRatio(position, (float) item.width / (float) item.height);
            }
        }));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected boolean shouldHideTimeline() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Posted after the base teardown so other listeners refresh once the panel is gone.
        EventBusHelper.getInstance().post(new RefreshEvent());
    }

    @Override
    public void setFitOriginalIcon(@DrawableRes int drawable) {
    }

    @Override
    public void setFitFitIcon(@DrawableRes int drawable) {
    }

    @Override
    public void onCropChanged(boolean cropChanged) {
    }

    @OnClick(R.id.btn_apply)
    public void processApply() {
        mPresenter.applyChanges();
    }

    @Override
    public void setRatioEnabled(boolean isEnabled) {
        this.mIsEnabled = isEnabled;
    }

    /**
     * 设置当前选中的比例
     */
    @Override
    public void setSelectedRatio(float target) {
        if (mAdapter != null) {
            // Zero or negative means no fixed ratio and selects position 0; otherwise the search
            // starts at index 1 and takes the first preset whose ratio is within 0.0001, e.g. 0.75
            // for a 3 by 4 preset.
            if (target <= 0) {
                mAdapter.setSelectedPosition(0);
            } else {
                for (int i = 1; i < RatioPresets.RATIOS.length; ++i) {
                    float value = (float) RatioPresets.RATIOS[i].width / (float) RatioPresets.RATIOS[i].height;
                    if (Math.abs(value - target) < 0.0001) {
                        // If no preset matches, the selection keeps its previous value but the
                        // list is still redrawn.
                        mAdapter.setSelectedPosition(i);
                        break;
                    }
                }
            }

            // 更新UI
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getPanelHeight() {
        // Fixed panel height of 167 dp, converted to pixels for the current density.
        return ScreenUtils.dpToPx(mContext, 167.0F);
    }

    @Override
    public boolean onBackPressed() {
        // Back applies the changes the same way as the apply button and returns true, so the key
        // is consumed here.
        mPresenter.applyChanges();
        return true;
    }
}
