/*
 * Shows a help list in which tapping an item expands its ExpandableLayout and collapses the item
 * that was open before, while the adapter records the selected position. When the fragment pauses
 * with an item selected, a PlayVideoRunnable is stored and run on the next resume to restart
 * looping playback in the expanded item's VideoView. The presenter delivers items through setData,
 * and the apply image pops the activity's back stack.
 */
package com.jalralin.instashot.fragment.video;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalralin.instashot.adapter.videoadapter.VideoHelpAdapter;
import com.jalralin.instashot.fragment.common.BaseMvpFragment;
import com.jalralin.instashot.store.element.StoreElement;
import com.jalralin.instashot.widget.ExpandableLayout;
import com.jalralin.instashot.widget.VideoView;
import com.jalralin.mvp.presenter.VideoHelpPresenter;
import com.jalralin.mvp.view.VideoHelpView;
import com.jalralin.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.showhp.screenrecorder.R;

import java.util.List;

public class VideoHelpFragment extends BaseMvpFragment<VideoHelpView, VideoHelpPresenter> implements
        View.OnClickListener, VideoHelpView, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.titleTextView)
    AppCompatTextView mTitleTextView;
    @BindView(R.id.applyImageView)
    AppCompatImageView mApplyImageView;


    /**
     * Set only in onPause, then run once and cleared in onResume.
     */
    private Runnable pendingRunnable;

    private VideoHelpAdapter adapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mApplyImageView.setOnClickListener(this);
        ScreenUtils.applyFont(mTitleTextView, mContext);

        adapter = new VideoHelpAdapter(mContext);
        adapter.setOnItemClickListener(this);
        adapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * Looks up the selected row's views when it runs rather than when it is created, so it acts on
     * whatever is selected at resume time.
     */
    private class PlayVideoRunnable implements Runnable {
        @Override
        public void run() {
            if(adapter.getSelectedPosition() != -1){
                ExpandableLayout viewByPosition = (ExpandableLayout)adapter.getViewByPosition(adapter.getSelectedPosition(), R.id.expandableLayout);
                // getViewByPosition can return null for a row that is not laid out; playback
                // starts only once the layout is fully expanded and has stopped animating.
                if(viewByPosition != null && viewByPosition.isExpanded() && !viewByPosition.isAnimating()){
                    VideoView videoView = viewByPosition.findViewById(R.id.videoView);
                    if(videoView != null){
                        videoView.setLooping(true);
                        // Expects the adapter to have stored a Uri in the view's tag; a tag of any
                        // other type makes this cast throw.
                        videoView.setVideoURI((Uri) videoView.getTag());
                        videoView.start();
                    }
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(pendingRunnable != null){
            // On the first resume nothing is pending, so playback starts only after a pause has
            // stored a runnable.
            pendingRunnable.run();
            pendingRunnable = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(adapter.getSelectedPosition() != -1){
            pendingRunnable = new PlayVideoRunnable();
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.applyImageView && getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter parameter shadows the field: the old row is found through the parameter,
        // while the selection is read from the field.
        if(this.adapter.getSelectedPosition() != -1 && this.adapter.getSelectedPosition() != position){
            ExpandableLayout oldLayout = (ExpandableLayout) adapter.getViewByPosition(this.adapter.getSelectedPosition(), R.id.expandableLayout);
            if(oldLayout != null){
                oldLayout.setExpanded(false, true);
            }
        }

        ExpandableLayout expandableLayout = view.findViewById(R.id.expandableLayout);
        if (expandableLayout != null) {
            // Tapping the open item again collapses it, but the selection stays at that position
            // rather than returning to -1.
            expandableLayout.toggle();
            this.adapter.setSelectedPosition(position);
        }
    }

    @Override
    public void setData(List<StoreElement> data) {
        // The null check covers data that arrives before onViewCreated has built the adapter.
        if (this.adapter != null) {
            this.adapter.setNewData(data);
        }
    }

    @Override
    protected VideoHelpPresenter createPresenter(@NonNull VideoHelpView view) {
        return new VideoHelpPresenter(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_help_layout;
    }

    @Override
    protected String getFragmentName() {
        return "VideoHelpFragment";
    }
}
