/*
 * Shows a list of acknowledgements with a back button that pops the host activity's fragment back
 * stack. The list uses a vertical LinearLayoutManager fed by AcknowledgeAdapter. An item
 * decoration spaces the rows using pixel values computed once when the view is created. The
 * decoration reads those fields on every layout pass, so they must be set before the RecyclerView
 * first lays out its children.
 */
package com.jalralin.instashot.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalralin.baseutils.utils.DimensionUtils;
import com.jalralin.instashot.adapter.commonadapter.AcknowledgeAdapter;
import com.jalralin.instashot.fragment.common.BaseFragment;
import com.showhp.screenrecorder.R;

public class AcknowledgeFragment extends BaseFragment {

    @BindView(R.id.backImageView)
    ImageView mBackImageView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.acknowledgeTextView)
    TextView mAcknowledgeTextView;

    /**
     * Pixel gaps converted from dp with the context's density; on a density-3 screen 36 dp becomes
     * 108 px and 24 dp becomes 72 px.
     */
    private int firstItemTopOffset;
    private int itemOffset;
    private int itemRightOffset;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_acknowledge_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        firstItemTopOffset = DimensionUtils.dpToPx(mContext, 36);
        itemOffset = DimensionUtils.dpToPx(mContext, 24);
        itemRightOffset = DimensionUtils.dpToPx(mContext, 24);

        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception here, including a missing host activity, is caught and
                    // printed, so a tap does nothing instead of throwing.
                    getActivity().getSupportFragmentManager().popBackStack();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(new AcknowledgeAdapter(mContext));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only adapter position 0 gets the larger top gap, so the list has 36 dp above the
                // first row and 24 dp between later rows.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = firstItemTopOffset;
                } else {
                    outRect.top = itemOffset;
                }
                // The left margin reuses itemOffset, so both side margins are 24 dp.
                outRect.left = itemOffset;
                outRect.right = itemRightOffset;
            }
        });
    }
}
