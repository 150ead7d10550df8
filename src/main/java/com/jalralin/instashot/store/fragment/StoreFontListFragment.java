/*
 * Lists store fonts and drives their download, with the logic kept in StoreFontListPresenter,
 * which receives this fragment as its StoreFontListView. Taps on a row or its banner go to
 * onFontItemClick, and the buy button goes to onBuyClick. Every click is ignored while the
 * progress bar is showing. The view methods let the presenter update single rows by position, open
 * detail or nested list pages, and show FontCopyrightFragment. When that dialog reports back
 * through onFragmentResult, the font name in its bundle is handed to downloadFont.
 */
package com.jalralin.instashot.store.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalralin.baseutils.utils.BundleBuilder;
import com.jalralin.baseutils.utils.DimensionUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.instashot.adapter.base.XBaseViewHolder;
import com.jalralin.instashot.fragment.common.BaseMvpFragment;
import com.jalralin.instashot.fragment.common.FragmentCallbacks;
import com.jalralin.instashot.store.adapter.StoreFontListAdapter;
import com.jalralin.instashot.store.element.StoreElement;
import com.jalralin.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.showhp.screenrecorder.R;

import java.util.List;

import unnamed.StoreFontListPresenter;
import unnamed.StoreFontListView;

public class StoreFontListFragment extends BaseMvpFragment<StoreFontListView, StoreFontListPresenter>
    implements View.OnClickListener, FragmentCallbacks, BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.OnItemClickListener, StoreFontListView {

  private final String tag = "StoreFontListFragment";
  @BindView(R.id.progressBar)
  ProgressBar mProgressBar;
  @BindView(R.id.recycleView)
  RecyclerView mRecycleView;
  @BindView(R.id.storeFontTextView)
  TextView mStoreFontTextView;
  @BindView(R.id.restoreImageView)
  AppCompatImageView mRestoreImageView;
  @BindView(R.id.storeBackImageView)
  AppCompatImageView mStoreBackImageView;
  private StoreFontListAdapter fontAdapter;

  @Override
  protected StoreFontListPresenter createPresenter(@NonNull StoreFontListView view) {
    return new StoreFontListPresenter(view);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_store_font_list_layout;
  }

  @Override
  protected String getFragmentName() {
    return tag;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
    super.onViewCreated(view, bundle);
    mRestoreImageView.setOnClickListener(this);
    mStoreBackImageView.setOnClickListener(this);

    mRestoreImageView.setColorFilter(Color.BLACK);
    mStoreBackImageView.setColorFilter(Color.BLACK);

    // With clipping off, rows scroll through the 12dp bottom padding instead of being cut at it,
    // and the last row still ends 12dp above the edge.
    mRecycleView.setClipToPadding(false);
    mRecycleView.setPadding(0, 0, 0, DimensionUtils.dpToPx(mContext, 12F));
    mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
    mRecycleView.setAdapter(fontAdapter = new StoreFontListAdapter(mContext, this));
    // bindToRecyclerView links the adapter to this list. The item and child click listeners set
    // below are routed through the adapter.
    fontAdapter.bindToRecyclerView(mRecycleView);
    fontAdapter.setOnItemClickListener(this);
    fontAdapter.setOnItemChildClickListener(this);
  }

  public boolean isLoading() {
    // Unlike the click handlers, this check tolerates an unbound progress bar and then reports
    // false.
    return mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE;
  }

  @Override
  public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
    // The tap is dropped, not queued, while the progress bar shows.
    if (mProgressBar.getVisibility() == View.VISIBLE) {
      return;
    }
    mPresenter.onFontItemClick(i);
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
    if (mProgressBar.getVisibility() == View.VISIBLE) {
      return;
    }
    // Child clicks split by view id: the banner behaves like a row tap, and the buy button goes to
    // onBuyClick with the hosting activity.
    switch (view.getId()) {
      case R.id.store_banner:
        mPresenter.onFontItemClick(i);
        break;
      case R.id.btn_buy:
        mPresenter.onBuyClick(getActivity(), i);
        break;
    }
  }

  @Override
  public void onClick(View view) {
    if (mProgressBar.getVisibility() == View.VISIBLE) {
      return;
    }
    switch (view.getId()) {
      case R.id.restoreImageView:
        break;
      case R.id.storeBackImageView:
        try {
          // Back pops the top entry of the activity's back stack; a failure, such as having no
          // activity, is only printed.
          getActivity().getSupportFragmentManager().popBackStack();
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
    }
  }

  @Override
  public void setProgressVisible(boolean show) {
    ViewUtils.setVisible(mProgressBar, show);
  }

  @Override
  public void refreshDownloadStart(int position) {
    // Rows that are not laid out have no holder, so an update for an off-screen row is logged and
    // dropped. The cast relies on the adapter creating XBaseViewHolder rows.
    RecyclerView.ViewHolder viewHolder = mRecycleView.findViewHolderForLayoutPosition(position);
    if (viewHolder == null) {
      LogUtils.log(tag, "refreshDownloadStart failed, viewHolder == null");
      return;
    }
    fontAdapter.showDownloadStart((XBaseViewHolder) viewHolder);
  }

  @Override
  public void refreshDownloadProgress(int progress, int position) {
    RecyclerView.ViewHolder viewHolder = mRecycleView.findViewHolderForLayoutPosition(position);
    if (viewHolder == null) {
      LogUtils.log(tag, "refreshDownloadProgress failed, viewHolder == null");
      return;
    }
    fontAdapter.showDownloadProgress((XBaseViewHolder) viewHolder, progress);
  }

  @Override
  public void refreshDownloadSuccess(int position) {
    RecyclerView.ViewHolder viewHolder = mRecycleView.findViewHolderForLayoutPosition(position);
    if (viewHolder == null) {
      LogUtils.log(tag, "refreshDownloadSuccess failed, viewHolder == null");
      return;
    }
    fontAdapter.showDownloadSuccess((XBaseViewHolder) viewHolder);
  }

  @Override
  public void refreshDownloadFailed(int position) {
    RecyclerView.ViewHolder viewHolder = mRecycleView.findViewHolderForLayoutPosition(position);
    if (viewHolder == null) {
      LogUtils.log(tag, "refreshDownloadFailed failed, viewHolder == null");
      return;
    }
    fontAdapter.showDownloadFailed((XBaseViewHolder) viewHolder);
  }

  @Override
  public void showFontListFragment(int position) {
    try {
      // Opens another StoreFontListFragment with the position stored as an int under
      // Key.Selected.Store.Font. showStoreFontDetailFragment uses the same key for a String name,
      // so a reader must use the matching getter.
      Bundle bundle = BundleBuilder.create()
          .putInt("Key.Selected.Store.Font", position)
          .build();
      getActivity().getSupportFragmentManager()
          .beginTransaction()
          .setCustomAnimations(com.jalralin.instashot.R.anim.bottom_in,
              com.jalralin.instashot.R.anim.bottom_out,
              com.jalralin.instashot.R.anim.bottom_in,
              com.jalralin.instashot.R.anim.bottom_out)
          .add(R.id.full_screen_fragment_container,
              Fragment.instantiate(mContext, StoreFontListFragment.class.getName(), bundle),
              StoreFontListFragment.class.getName())
          .addToBackStack(null)
          .commitAllowingStateLoss();
    } catch (Exception e) {
      e.printStackTrace();
      LogUtils.error(tag, "showStoreFontDetailFragment occur exception", e);
    }
  }

  @Override
  public void showStoreFontDetailFragment(String fontName) {
    try {
      Bundle bundle = BundleBuilder.create()
          .putString("Key.Selected.Store.Font", fontName)
          .build();
      // The detail page is added on top of this one in full_screen_fragment_container and joins
      // the back stack, so back returns here.
      getActivity().getSupportFragmentManager()
          .beginTransaction()
          .setCustomAnimations(com.jalralin.instashot.R.anim.bottom_in,
              com.jalralin.instashot.R.anim.bottom_out,
              com.jalralin.instashot.R.anim.bottom_in,
              com.jalralin.instashot.R.anim.bottom_out)
          .add(R.id.full_screen_fragment_container,
              Fragment.instantiate(mContext, StoreFontDetailFragment.class.getName(), bundle),
              StoreFontDetailFragment.class.getName())
          .addToBackStack(null)
          .commitAllowingStateLoss();
    } catch (Exception e) {
      e.printStackTrace();
      LogUtils.error(tag, "showStoreFontDetailFragment occur exception", e);
    }
  }

  public void refreshList() {
    if (fontAdapter != null) {
      // refreshList is public and rebinds every row; it does nothing before onViewCreated has
      // created the adapter.
      fontAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void showFontCopyright(Bundle bundle) {
    try {
      FontCopyrightFragment fragment = new FontCopyrightFragment();
      fragment.setArguments(bundle);
      // The dialog gets this fragment as its target with request code -1 and takes the given
      // bundle as its arguments. Its download button later hands that same bundle to listeners
      // through onFragmentResult.
      fragment.setTargetFragment(this, -1);
      fragment.show(mActivity.getSupportFragmentManager(), FontCopyrightFragment.class.getName());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onFragmentResult(int resultCode, Bundle resultBundle) {
    if (resultBundle != null) {
      String fontName = resultBundle.getString("Key.Selected.Store.Font", null);
      mPresenter.downloadFont(mActivity, fontName);
    }
  }

  @Override
  public void setFontList(List<StoreElement> storeElementList) {
    fontAdapter.setNewData(storeElementList);
  }
}
