/*
 * Shows a list of fonts from FontUtils.FONT_ITEMS, each row drawn in its own typeface, and passes
 * a tapped index to FontPresenter. The presenter answers through setSelectedFont, which moves the
 * check mark, and applyFont, which pushes the index into the activity's EditLayout. A FontEvent
 * received between onViewCreated and onDestroyView reloads the table. Two buttons open the font
 * import page and the font store over the text panel.
 */
package com.jalralin.instashot.fragment.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalralin.instashot.fragment.common.BaseMvpFragment;
import com.jalralin.instashot.fragment.common.ImportFontFragment;
import com.jalralin.instashot.store.fragment.StoreFontListFragment;
import com.jalralin.instashot.widget.EditLayout;
import com.jalralin.mvp.presenter.FontPresenter;
import com.jalralin.mvp.view.FontView;
import com.showhp.screenrecorder.R;

import org.greenrobot.eventbus.Subscribe;

import unnamed.FontEvent;
import unnamed.FontUtils;
import unnamed.FragmentNavigator;

public class VideoTextFontPanel extends BaseMvpFragment<FontView, FontPresenter>
    implements FontView {
  public final String TAG = VideoTextFontPanel.class.getSimpleName();

  @BindView(R.id.font_recyclerView)
  RecyclerView mRecyclerView;

  private EditLayout mEditLayout;
  private FontAdapter mFontAdapter;
  /**
   * One row per font; column 0 is the label, and the row index doubles as the typeface index given
   * to FontUtils.getTypeface.
   */
  private String[][] mFontItems = FontUtils.FONT_ITEMS;
  /**
   * Index of the checked row; 0 until a click or the presenter changes it.
   */
  private int mSelectedIndex = 0;

  private class FontViewHolder extends RecyclerView.ViewHolder {
    final CheckedTextView textView;

    FontViewHolder(View itemView) {
      super(itemView);
      // The cast holds only while fragment_font_item's root view is a CheckedTextView, since that
      // root becomes itemView.
      textView = (CheckedTextView) itemView;
    }
  }

  /** A font was imported or downloaded: the list takes the new font table. */
  @Subscribe
  public void onEvent(FontEvent event) {
    // Rereading the static field picks up a replaced array, and notifyDataSetChanged rebinds every
    // row and the item count.
    mFontItems = FontUtils.FONT_ITEMS;
    mFontAdapter.notifyDataSetChanged();
  }

  @Override
  protected @NonNull FontPresenter createPresenter(@NonNull FontView view) {
    return new FontPresenter(view);
  }

  @Override
  public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(v, savedInstanceState);
    // Looked up on the host activity, so it is null when that layout has no edit_layout; applyFont
    // checks for this.
    mEditLayout = (EditLayout) mActivity.findViewById(R.id.edit_layout);
    mFontAdapter = new FontAdapter();
    mRecyclerView.setAdapter(mFontAdapter);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    // Both pages open over the text panel; VideoTextFragment leaves Back to them while they show.
    v.findViewById(R.id.btn_import_font).setOnClickListener(
        view -> FragmentNavigator.showFragment(mActivity, ImportFontFragment.class, null, true));
    v.findViewById(R.id.btn_font_store).setOnClickListener(
        view -> FragmentNavigator.showFragment(mActivity, StoreFontListFragment.class, null, true));
    // Registered after mFontAdapter exists because onEvent dereferences it; onDestroyView
    // unregisters so no event arrives once the views are gone.
    eventBus.register(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    eventBus.unregister(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_video_text_font_layout;
  }

  @Override
  protected String getFragmentName() {
    return TAG;
  }

  @Override
  public void setSelectedFont(int index) {
    // Rebinding all rows is what moves the check mark to the new index.
    mSelectedIndex = index;
    mFontAdapter.notifyDataSetChanged();
  }

  @Override
  public void applyFont(int index) {
    if (mEditLayout != null) {
      mEditLayout.setFontIndex(index);
    }
  }

  private void selectFont(int index) {
    mPresenter.selectFont(index);
  }

  private class FontAdapter extends RecyclerView.Adapter
      implements View.OnClickListener {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindHolder((FontViewHolder) holder, position);
    }

    public FontViewHolder createHolder(ViewGroup parent, int viewType) {
      View root = LayoutInflater.from(parent.getContext()).inflate(
          R.layout.fragment_font_item, parent, false
      );
      FontViewHolder holder = new FontViewHolder(root);
      return holder;
    }

    public void bindHolder(FontViewHolder holder, int position) {
      holder.textView.setTypeface(FontUtils.getTypeface(position));
      holder.textView.setText(mFontItems[position][0]);
      // The tag carries the row position to the one shared click listener in onClick.
      holder.textView.setTag(position);
      // Rows not equal to mSelectedIndex are explicitly unchecked, because a recycled holder may
      // still show an old check.
      holder.textView.setChecked(position == mSelectedIndex);
      holder.textView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
      // A null table yields an empty list rather than an exception.
      return mFontItems == null ? 0 : mFontItems.length;
    }

    @Override
    public void onClick(View v) {
      int index = (int) v.getTag();
      // A tap on the already selected row does nothing. Rows are not rebound here, so the check
      // mark changes on the next rebind, such as setSelectedFont.
      if (mSelectedIndex != index) {
        mSelectedIndex = index;
        selectFont(index);
      }
    }
  }
}
