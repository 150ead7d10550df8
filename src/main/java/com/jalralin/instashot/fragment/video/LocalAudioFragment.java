/*
 * Lists audio tracks in a RecyclerView, with a header that opens a video picker and a footer below
 * the list. Tapping a track (item type 2) selects it and asks the presenter to preview it, while
 * an item of type 101 opens the system content picker for audio. The "use" control on a row
 * records the track as recent music and posts an AudioTrackInfo on the event bus. The presenter
 * pushes the list, the playing row and scroll positions back through the LocalAudioView methods,
 * and recent music is saved when the view is destroyed.
 */
package com.jalralin.instashot.fragment.video;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalralin.baseutils.utils.AnalyticsUtils;
import com.jalralin.baseutils.utils.BundleBuilder;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.widget.FixedLinearLayoutManager;
import com.jalralin.instashot.adapter.videoadapter.LocalAudioAdapter;
import com.jalralin.instashot.data.MusicItem;
import com.jalralin.instashot.fragment.common.BaseMvpFragment;
import com.jalralin.mvp.presenter.LocalAudioPresenter;
import com.jalralin.mvp.view.LocalAudioView;
import com.jalralin.utils.EventBusHelper;
import com.jalralin.utils.EventTracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.showhp.screenrecorder.R;

import java.util.List;

import unnamed.AudioTrackInfo;
import unnamed.EventLogger;

public class LocalAudioFragment extends BaseMvpFragment<LocalAudioView, LocalAudioPresenter> implements LocalAudioView, BaseQuickAdapter.OnItemClickListener {

    public final String tag = "LocalAudioFragment";

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Created in onViewCreated, which is why most view callbacks check it for null first.
     */
    private LocalAudioAdapter audioAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local_audio_layout;
    }

    @Override
    protected String getFragmentName() {
        return tag;
    }

    @Override
    protected LocalAudioPresenter createPresenter(@NonNull LocalAudioView view) {
        return new LocalAudioPresenter(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView.setLayoutManager(new FixedLinearLayoutManager(mContext));
        // Inflated against the list's parent to get layout params, but not attached; the adapter
        // places it as the header.
        View header = LayoutInflater.from(mContext).inflate(R.layout.item_promotion_video_to_mp3,
                (ViewGroup) mRecyclerView.getParent(), false);
        View footer = LayoutInflater.from(mContext).inflate(R.layout.item_looking_for_music_layout,
                (ViewGroup) mRecyclerView.getParent(), false);
        // Starts with no data; the presenter fills it later through setAudioList.
        audioAdapter = new LocalAudioAdapter(mContext, null);
        audioAdapter.bindToRecyclerView(mRecyclerView);
        audioAdapter.addHeaderView(header);
        audioAdapter.addFooterView(footer);
        audioAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(audioAdapter);
        audioAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the row's "use" control acts here, and rows with no path are ignored.
                if (view.getId() == R.id.music_use_tv) {
                    MusicItem item = audioAdapter.getItemAt(position);
                    if (item != null && !TextUtils.isEmpty(item.getPath())) {
                        audioAdapter.addRecentMusic(item);
                        useAudio(item.getPath());
                    }
                }
            }
        });

        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notifies the presenter first, then opens the picker.
                mPresenter.onVideoPickerClicked();
                openVideoPicker();
            }
        });
    }

    private void openVideoPicker() {
        try {
            // Forwards the player position read from the parent fragment's arguments.
            Bundle args = BundleBuilder.create()
                    .putLong("Key.Player.Current.Position", getCurrentPosition())
                    .build();
            // Adds the picker on the full-screen container, using the class name as both tag and
            // back-stack name. commitAllowingStateLoss avoids the exception a plain commit throws
            // after the activity has saved its state.
            mActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.full_screen_fragment_container,
                            Fragment.instantiate(mContext,
                                    VideoPickerFragment.class.getName(), args),
                            VideoPickerFragment.class.getName())
                    .addToBackStack(VideoPickerFragment.class.getName())
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private long getCurrentPosition() {
        // Returns 0 when there is no parent fragment, the parent has no arguments, or the key is
        // missing.
        if (getParentFragment() == null) return 0;
        return getParentFragment().getArguments() != null
                ? getParentFragment().getArguments().getLong("Key.Player.Current.Position", 0) : 0;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the presenter exists, so the visibility change is passed on
        // only once it does.
        if (mPresenter != null) {
            if(isVisibleToUser) {
                mPresenter.onShown();
            } else {
                mPresenter.onHidden();
            }
        }
    }

    @Override
    public void setAudioList(List<MusicItem> list) {
        if (audioAdapter != null) {
            audioAdapter.setNewData(list);
        }
    }

    @Override
    public void updateItemPlaying(int position) {
        if (audioAdapter != null) {
            audioAdapter.setSelectedPosition(position);
        }
    }

    @Override
    public int getPlayingPosition() {
        return audioAdapter.getSelectedPosition();
    }

    @Override
    public void stopItem(int position) {
        if (audioAdapter != null) {
            audioAdapter.setPlayState(position);
        }
    }

    /**
     * Builds an AudioTrackInfo with the chosen path and a fixed color, logs the event, and posts
     * it on the event bus tied to the activity.
     */
    public void useAudio(String path) {
        final AudioTrackInfo info = new AudioTrackInfo();
        EventLogger.log(mContext, "audio_type", "common");
        info.path = path;
        info.color = Color.parseColor("#F58826");
        EventBusHelper.getInstance().post(mActivity, info);
        LogUtils.debug(tag, "使用音乐：" + path);
    }

    @Override
    public void scrollToPosition(int p, int y) {
        // Needs a LinearLayoutManager so that position p can be scrolled to sit y pixels from the
        // top.
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
            ((LinearLayoutManager)mRecyclerView.getLayoutManager()).
                    scrollToPositionWithOffset(p, y);
        }
    }

    private void selectAudioFromGallery() {
        EventTracker.track("LocalAudioFragment:selectAudioFromGallery");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        // Set type to audio
        intent.setType("audio/*");
        try {
            // Started from the activity, so the picked audio returns to the activity's
            // onActivityResult with request code 4096, not to this fragment.
            getActivity().startActivityForResult(intent, 4096);
            AnalyticsUtils.logEvent(mContext, "SelectMusic", "Start", "");
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            EventTracker.track("selectAudioFromGallery/ActivityNotFoundException");
        } catch (SecurityException e) {
            e.printStackTrace();
            EventTracker.track("selectAudioFromGallery/SecurityException");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MusicItem item = this.audioAdapter.getItemAt(position);
        if (item != null) {
            int type = item.getItemType();
            // Type 2 rows are tracks: the row is marked selected, the presenter plays it, and the
            // whole list is redrawn so the previously selected row updates too.
            if (type == 2) {
                audioAdapter.setSelectedPosition(position);
                mPresenter.playAudio(item.getPath());
                audioAdapter.notifyDataSetChanged();
                LogUtils.debug(tag, "点击试听音乐:" + item.getPath());
            } else if (type == 101) {
                AnalyticsUtils.logEventWithSource(mContext, "VideoEdit", "Music/Source", "FromGallery");
                selectAudioFromGallery();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (audioAdapter != null) {
            // Saves the recent-music list kept by the adapter each time the view goes away.
            audioAdapter.saveRecentMusic(mContext);
        }
    }
}
