/*
 * Provides the bottom-sheet editor for one media clip, with three tabs (trim, cut, split) over a
 * VideoTimeSeekBar. Thumb drags, tab changes, the cancel and apply buttons, the back key, dialog
 * results and SwapEvent bus events are all forwarded to TrimPresenter. The presenter drives the
 * screen back through the ITrimView methods: it moves the start, end, indicator and split markers,
 * updates the time labels, selects tabs and reads or replaces the split positions. Times reach the
 * labels in microseconds and are divided by 1000 before formatting. The selected tab index doubles
 * as the seek bar's operation type.
 */
package com.jalralin.instashot.fragment.video;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.instashot.R;
import com.jalralin.instashot.common.MediaClip;
import com.jalralin.instashot.fragment.common.FragmentCallbacks;
import com.jalralin.instashot.fragment.common.FragmentResultListener;
import com.jalralin.instashot.widget.SplitSeparator;
import com.jalralin.instashot.widget.VideoTimeSeekBar;
import com.jalralin.mvp.presenter.TrimPresenter;
import com.jalralin.mvp.view.ITrimView;
import com.jalralin.utils.EventBusHelper;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.utils.ViewUtils;
import com.google.android.material.tabs.TabLayout;
import com.showhp.screenrecorder.utils.TimeFormatUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import unnamed.DurationEvent;
import unnamed.EventLogger;
import unnamed.SwapEvent;

public class VideoTrimFragment extends VideoMvpFragment<ITrimView, TrimPresenter>
        implements View.OnClickListener, FragmentResultListener, FragmentCallbacks,
        VideoTimeSeekBar.OnSeekBarChangeListener, ITrimView, TabLayout.OnTabSelectedListener {

    /**
     * This tag is also what getFragmentName() reports.
     */
    public final String TAG = "VideoTrimFragment";
    @BindView(com.showhp.screenrecorder.R.id.btn_cancel)
    ImageView mBtnCancel;
    @BindView(com.showhp.screenrecorder.R.id.btn_apply)
    ImageView mBtnApply;
    @BindView(com.showhp.screenrecorder.R.id.text_cut_duration)
    TextView mTrimDuration;
    @BindView(com.showhp.screenrecorder.R.id.time_seek_bar)
    VideoTimeSeekBar mTimeSeekBar;
    @BindView(com.showhp.screenrecorder.R.id.trimTabLayout)
    TabLayout mTabLayout;
    @BindView(com.showhp.screenrecorder.R.id.startTime)
    TextView startTimeText;
    @BindView(com.showhp.screenrecorder.R.id.endTime)
    TextView endTimeText;


    @Override
    protected TrimPresenter createPresenter(@NonNull ITrimView view) {
        return new TrimPresenter(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fragment is the single listener for every thumb of the seek bar; the thumb index
        // passed to the callbacks tells them apart.
        mTimeSeekBar.setOnSeekBarChangeListener(this);

        ViewUtils.setClickListener(mBtnCancel, this);
        ViewUtils.setClickListener(mBtnApply, this);

        // The order of the tabs fixes their indexes: 0 is trim, 1 is cut and 2 is split. The save
        // report, the label updates and updateCutTabState all depend on these numbers.
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.trim));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.cut));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.split));
        // The listener is added after the tabs. TabLayout selects the first tab it is given, so
        // that initial selection reaches neither the seek bar nor the presenter.
        mTabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public int getBottomSheetHeight() {
        // The bottom sheet is a fixed 225 dp tall, converted to pixels for the current screen
        // density.
        return ScreenUtils.dpToPx(mContext, 225.0f);
    }

    @Override
    protected int getLayoutId() {
        return com.showhp.screenrecorder.R.layout.fragment_video_trim_layout;
    }

    @Override
    protected String getFragmentName() {
        return TAG;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The seek bar is released after the base class tears down the view.
        mTimeSeekBar.release();
    }

    @Subscribe
    public void onEvent(SwapEvent event) {
        mPresenter.onSwapEvent();
    }

    @Override
    public void onStartTrackingTouch(VideoTimeSeekBar timeSeekBar, int pos) {
        LogUtils.debug(TAG, "start track:" + pos);
        // Thumb 4 starts a split drag; any other thumb starts a trim-range drag.
        if (pos != 4) {
            mPresenter.onStartSeek();
        } else {
            mPresenter.onStartSplitSeek();
        }
    }

    // Thumb 4 moves the split marker; the others adjust the trim range.
    @Override
    public void onProgressChanged(VideoTimeSeekBar timeSeekBar, int pos, float time) {
        if (pos != 4) {
            mPresenter.onSeekProgressChanged(time, pos == 0 || pos == 3);
        } else {
            mPresenter.onSplitProgressChanged(time);
        }
    }

    @Override
    public void onStopTrackingTouch(VideoTimeSeekBar timeSeekBar, int pos, float time) {
        LogUtils.debug(TAG, "stop track:" + pos);
        if (pos != 4) {
            // When the drag stops, only thumb 0 passes true to onStopSeek. During the drag,
            // onProgressChanged passes true for both thumb 0 and thumb 3.
            mPresenter.onStopSeek(pos == 0);
        } else {
            mPresenter.onStopSplitSeek();
        }
    }

    @Override
    public void onSeekEnabledChanged(boolean enabled) {

    }

    private void reportSaveFeature() {
        // Only tab 1 is logged as "cut"; every other tab, the split tab (2) included, is logged as
        // "trim".
        String trim = mTabLayout.getSelectedTabPosition() == 1 ? "cut" : "trim";
        EventLogger.logEvent(mContext, "video_save_feature", "trim/" + trim);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.showhp.screenrecorder.R.id.btn_cancel:
                // The presenter cancels first, and only then does the fragment remove itself.
                mPresenter.onCancel();
                removeFragment(VideoTrimFragment.class);
                break;
            case com.showhp.screenrecorder.R.id.btn_apply:
                // The apply is sent and the save is logged while the tab layout is still attached,
                // so the selected tab is read before the fragment is removed.
                mPresenter.onApply();
                reportSaveFeature();
                removeFragment(VideoTrimFragment.class);
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        LogUtils.log(TAG, "onTabSelected=" + tab.getPosition());
        final int position = tab.getPosition();
        // The tab index is handed straight to the seek bar as its operation type; for example, the
        // cut tab sets type 1.
        mTimeSeekBar.setOperationType(position);
        onTabIndexChanged(position);
        mPresenter.onTabChanged(position);
    }

    /**
     * This is an empty hook that runs between the seek-bar update and the presenter notification.
     */
    public void onTabIndexChanged(int position) {}

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        LogUtils.log(TAG, "onTabUnselected=" + tab.getPosition());
        mPresenter.onTabUnselected();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onDialogCancelled(int actionId) {
        // Cancelling dialog 0x1012 applies the edit, the same as a positive result for that
        // dialog; other cancelled ids are ignored.
        if (actionId == 0x1012) {
            mPresenter.onApply();
        }
    }

    @Override
    public void onFragmentResult(int resultCode, Bundle data) {
        switch (resultCode) {
            // Results 0x1010 and 0x1011 confirm the dialog, 0x1012 applies the edit, and any other
            // result code is ignored.
            case 0x1010:
            case 0x1011:
                mPresenter.onDialogConfirmed();
                break;
            case 0x1012:
                mPresenter.onApply();
                break;
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {}

    @Override
    public void onPlaybackPosition(long position) {}

    @Override
    public void setIndicatorProgress(float percent) {
        mTimeSeekBar.setIndicatorProgress(percent);
    }

    @Override
    public void setStartProgress(float percent) {
        mTimeSeekBar.setStartProgress(percent);
    }

    @Override
    public void setEndProgress(float percent) {
        mTimeSeekBar.setEndProgress(percent);
    }

    @Override
    public void setSplitProgress(float percent) {
        mTimeSeekBar.setSplitProgress(percent);
    }

    @Override
    public float getIndicatorProgress() {
        return mTimeSeekBar.getIndicatorProgress();
    }

    @Override
    public float getStartProgress() {
        return mTimeSeekBar.getStartProgress();
    }

    @Override
    public float getSplitProgress() {
        return mTimeSeekBar.getSplitProgress();
    }

    @Override
    public void onMediaClipChanged(MediaClip clip) {
        mTimeSeekBar.setMediaClip(clip);
        updateCutTabState(clip);
    }

    @Override
    public void onCurrentPositionChanged(long progress) {
        // Only the cut tab shows the playback position in the duration label. The value is divided
        // by 1000 with truncation; for example, 2,345,678 becomes 2345.
        if (mTabLayout.getSelectedTabPosition() == 1) {
            mTrimDuration.setText(TimeFormatUtils.formatTime(progress / 1000, true));
        }
    }

    @Override
    public void onTrimRangeChanged(long start, long end) {
        if (mTabLayout.getSelectedTabPosition() == 0) {
            // On the trim tab the label shows the kept length: start 1,000,000 and end 4,500,000
            // format 3500. The start and end labels below are updated whatever tab is selected.
            mTrimDuration.setText(TimeFormatUtils.formatTime((end - start) / 1000, true));
        }
        startTimeText.setText(TimeFormatUtils.formatTime(start / 1000, true));
        endTimeText.setText(TimeFormatUtils.formatTime(end / 1000, true));
    }

    @Override
    public void postTrimEvent(long durationUs) {
        // The trimmed duration, in microseconds, is posted on the shared event bus for other
        // subscribers.
        EventBusHelper.getInstance().post(new DurationEvent(durationUs));
    }

    @Override
    public void setOperationType(int type) {
        mTimeSeekBar.setOperationType(type);
    }

    @Override
    public void selectTab(int index) {
        // Nothing happens if the tab is already selected. Otherwise the indicator is scrolled and
        // the tab is selected, which fires onTabSelected, updates the seek bar and notifies the
        // presenter. An index out of range gives a null tab and only the scroll happens.
        if (mTabLayout.getSelectedTabPosition() != index) {
            mTabLayout.setScrollPosition(index, 0.0f, true);
            TabLayout.Tab tab = mTabLayout.getTabAt(index);
            if (tab != null) {
                tab.select();
            }
        }
    }

    @Override
    public int getTabPosition() {
        return mTabLayout.getSelectedTabPosition();
    }

    @Override
    public void updateSeekBarMedia(MediaClip clip) {
        // The clip is used only as a null check; the seek bar is reset, not given this clip.
        if (mTimeSeekBar != null && clip != null) {
            mTimeSeekBar.reset();
        }
    }

    @Override
    public boolean isOperating() {
        // This reports the seek bar's splitAtProgress() result as the operating state.
        return mTimeSeekBar.splitAtProgress();
    }

    @Override
    public void resetSeekBar() {
        mTimeSeekBar.clearSplits();
    }

    @Override
    public List<Float> getSplits() {
        return mTimeSeekBar.getSplits();
    }

    @Override
    public void setSplits(List<Float> positions) {
        mTimeSeekBar.setSplits(positions);
    }

    @Override
    public List<SplitSeparator> getSplitSeparators() {
        return mTimeSeekBar.getSplitSeparator();
    }

    @Override
    public boolean onBackPressed() {
        // While a handle is dragged, back is consumed here without cancelling. Otherwise the
        // presenter cancels before the base handling runs.
        if (mPresenter.isSeeking()) {
            return true;
        }
        mPresenter.onCancel();
        return super.onBackPressed();
    }

    /**
     * 判断当前视频文件长度是否小于2000毫秒
     * 如果小于则禁用cut按钮
     */
    private void updateCutTabState(MediaClip mediaClip) {
        // Times are in microseconds, so 2,000,000 is two seconds. A clip running from 0 to
        // 1,500,000 disables the cut tab; longer clips leave the tab unchanged here.
        if (mediaClip.getEndTime() - mediaClip.getStartTime() < 2000000L) {

            if (mTabLayout == null) {
                return;
            }
            // The first child of the TabLayout is taken as the row of tab views, and its child at
            // index 1 as the cut tab. A missing level along that path ends the method without any
            // change.
            ViewGroup viewGroup = (ViewGroup) mTabLayout.getChildAt(0);
            if (viewGroup == null) {
                return;
            }
            View getChild = viewGroup.getChildAt(1);
            if (getChild == null) {
                return;
            }
            getChild.setEnabled(false);
            // The cut tab stops responding to touches and is dimmed to 40 percent opacity.
            getChild.setAlpha(0.4f);
        }
    }
}
