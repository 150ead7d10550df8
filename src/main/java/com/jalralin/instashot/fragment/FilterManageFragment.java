/*
 * Shows a draggable list of filters that the user can reorder, hide or like. When the screen
 * closes it may tell listeners, if the list changed. FilterManagePresenter supplies the items
 * through setFilterList and reports inserts and removals. Hide and like taps go to the presenter
 * by position, and drags run through an ItemTouchHelper whose callback wraps the adapter. An
 * adapter observer sets adapterDataChanged on range notifications, the flag survives recreation
 * through the saved bundle, and onDestroyView uses it to decide whether each FilterManageCallback
 * gets the argument's filter position.
 */
package com.jalralin.instashot.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.instashot.adapter.commonadapter.FilterManageAdapter;
import com.jalralin.instashot.fragment.common.BaseMvpFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.showhp.screenrecorder.R;

import java.util.List;

import unnamed.ArrangeItem;
import unnamed.FilterItemTouchCallback;
import unnamed.FilterManagePresenter;
import unnamed.IFilterManageView;
import unnamed.OnStartDragListener;

public class FilterManageFragment extends BaseMvpFragment<IFilterManageView, FilterManagePresenter> implements OnStartDragListener, IFilterManageView {

    @BindView(R.id.btn_apply)
    AppCompatImageView mBtnApply;
    @BindView(R.id.filters_RecyclerView)
    RecyclerView mFiltersRecyclerView;

    /**
     * Created in setFilterList; onStartDrag relies on that call having happened.
     */
    private ItemTouchHelper itemTouchHelper;
    private FilterManageAdapter adapter;
    /**
     * Becomes true on the first range notification and is saved under "mIsAdapterDataChanged", so
     * a recreated fragment still informs listeners of earlier changes.
     */
    private boolean adapterDataChanged;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter_manage_layout;
    }

    @Override
    protected FilterManagePresenter createPresenter(@NonNull IFilterManageView view) {
        return new FilterManagePresenter(view);
    }

    @Override
    protected String getFragmentName() {
        return "FilterManageFragment";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            adapterDataChanged = savedInstanceState.getBoolean("mIsAdapterDataChanged", false);
        }
        mFiltersRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Apply only pops the back stack; the listeners are told later, in onDestroyView, when the
        // view is torn down.
        mBtnApply.setOnClickListener(v -> onApplyClick(v));
    }

    private void onApplyClick(View v) {
        try {
            getActivity().getSupportFragmentManager().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getFilterPosition() {
        if (getArguments() != null) {
            // Falls back to -1 when there are no arguments or the key is absent.
            return getArguments().getInt("Key.My.Filter.Manage", -1);
        }
        return -1;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("mIsAdapterDataChanged", adapterDataChanged);
        }
    }

    @Override
    public void scrollListBy(int dy) {
        if (mFiltersRecyclerView != null) {
            // Scrolls vertically by dy pixels with animation, and does nothing when the list view
            // is not bound.
            mFiltersRecyclerView.smoothScrollBy(0, dy);
        }
    }

    @Override
    public void setFilterList(List<ArrangeItem> filterItems) {
        // Each call builds a new adapter, observer and ItemTouchHelper. Only range notifications
        // set adapterDataChanged, because onChanged is not overridden; a plain
        // notifyDataSetChanged leaves the flag unchanged.
        adapter = new FilterManageAdapter(mContext, filterItems, this);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> onItemChildClick(baseQuickAdapter, view, position));
        mFiltersRecyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                adapterDataChanged = true;
                LogUtils.log("FilterManageFragment", "onItemRangeChanged, mIsAdapterDataChanged=true");
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                super.onItemRangeChanged(positionStart, itemCount, payload);
                adapterDataChanged = true;
                LogUtils.log("FilterManageFragment", "onItemRangeChanged, mIsAdapterDataChanged=true");
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                adapterDataChanged = true;
                LogUtils.log("FilterManageFragment", "onItemRangeInserted, mIsAdapterDataChanged=true");
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                adapterDataChanged = true;
                LogUtils.log("FilterManageFragment", "onItemRangeRemoved, mIsAdapterDataChanged=true");
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                adapterDataChanged = true;
                LogUtils.log("FilterManageFragment", "onItemRangeMoved, mIsAdapterDataChanged=true");
            }
        });
        // The touch callback gets the adapter, and onStartDrag hands drags started from an item to
        // this helper.
        FilterItemTouchCallback callback = new FilterItemTouchCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mFiltersRecyclerView);
    }

    private void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Taps on any other child view do nothing.
        switch (view.getId()) {
            case R.id.filter_hide:
                mPresenter.hideFilter(position);
                break;
            case R.id.filter_like:
                mPresenter.likeFilter(position);
                break;
        }
    }

    @Override
    public void onItemInserted(int position) {
        if (adapter != null) {
            // The presenter calls this after changing its list; the notification also reaches the
            // observer, which sets adapterDataChanged.
            adapter.notifyItemInserted(position);
        }
    }

    @Override
    public void onItemRemoved(int index) {
        if (adapter != null) {
            adapter.notifyItemRemoved(index);
        }
    }

    @Override
    public void onItemDragged(RecyclerView.ViewHolder viewHolder, int fromPosition, int toPosition) {

    }

    @Override
    public void onItemDropped(final int position, final int direction) {

    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are only called if something changed. With the argument set to 3, each
        // callback gets applyFilterPosition(3); with no arguments it gets -1.
        List<FilterManageCallback> callbacks = findListeners(FilterManageCallback.class);
        if (adapterDataChanged) {
            for (FilterManageCallback f :
                    callbacks) {
                f.applyFilterPosition(getFilterPosition());
            }
        }
    }

    /**
     * Implemented by listeners that findListeners can locate; receives the filter position from
     * this fragment's arguments when the list changed.
     */
    public interface FilterManageCallback {
        void applyFilterPosition(int position);
    }
}
