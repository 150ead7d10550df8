/*
 * Offers left, center and right alignment buttons for the selected text item. A click logs the
 * choice to analytics, an event tracker and a tester log. applyAlignment then stores the alignment
 * on the current TextItem and checks the matching button through setAlignment. The presenter can
 * also call setAlignment to show an item's existing alignment.
 */
package com.jalralin.instashot.fragment.video;

import android.os.Bundle;
import android.text.Layout;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jalralin.baseutils.utils.AnalyticsUtils;
import com.jalralin.graphicproc.graphicsitems.ItemUtils;
import com.jalralin.graphicproc.graphicsitems.TextItem;
import com.jalralin.instashot.fragment.common.BaseMvpFragment;
import com.jalralin.instashot.widget.EditLayout;
import com.jalralin.mvp.presenter.VideoTextAlignPresenter;
import com.jalralin.mvp.view.VideoTextAlignView;
import com.jalralin.utils.TesterLogger;
import com.jalralin.utils.EventTracker;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.utils.widget.CheckableImageView;

public class VideoTextAlignPanel extends BaseMvpFragment<VideoTextAlignView, VideoTextAlignPresenter> implements View.OnClickListener,
                                                                                                                 VideoTextAlignView {
  public final String tag = "VideoTextAlignPanel";
  /**
   * The activity's edit layout, found in onViewCreated. applyAlignment switches its mode after
   * changing the text.
   */
  private EditLayout editLayout;

  @BindView(R.id.textLeft)
  CheckableImageView textLeft;

  @BindView(R.id.textRight)
  CheckableImageView textRight;

  @BindView(R.id.textCenter)
  CheckableImageView textCenter;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_text_align;
  }

  @Override
  protected String getFragmentName() {
    return tag;
  }

  @Override
  protected VideoTextAlignPresenter createPresenter(@NonNull VideoTextAlignView view) {
    return new VideoTextAlignPresenter(view);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    editLayout = mActivity.findViewById(R.id.edit_layout);
    textLeft.setOnClickListener(this);
    textRight.setOnClickListener(this);
    textCenter.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Left maps to ALIGN_NORMAL and right to ALIGN_OPPOSITE, the start and end edges for the text
    // direction, so in right-to-left text the two appear mirrored.
    switch (v.getId()) {
      case R.id.textCenter:
        AnalyticsUtils.logEvent(mContext, "Text", tag, "TextAlignmentMiddle");
        EventTracker.trackEvent("TextAlignmentMiddle");
        TesterLogger.log("TesterLog-Text", "点击字体Middle对齐按钮");
        applyAlignment(Layout.Alignment.ALIGN_CENTER);
        break;

      case R.id.textLeft:
        AnalyticsUtils.logEvent(mContext, "Text", tag, "TextAlignmentLeft");
        EventTracker.trackEvent("TextAlignmentLeft");
        TesterLogger.log("TesterLog-Text", "点击字体Left对齐");
        applyAlignment(Layout.Alignment.ALIGN_NORMAL);
        break;

      case R.id.textRight:
        AnalyticsUtils.logEvent(mContext, "Text", tag, "TextAlignmentRight");
        EventTracker.trackEvent("TextAlignmentRight");
        TesterLogger.log("TesterLog-Text", "点击字体Right对齐");
        applyAlignment(Layout.Alignment.ALIGN_OPPOSITE);
        break;
      default:
        break;
    }
  }

  @Override
  public void setAlignment(Layout.Alignment alignment) {
    // Only textLeft is tested. Its being null is taken to mean the buttons are not bound, so
    // nothing is updated.
    if (textLeft == null) {
      return;
    }
    // Exactly one of the three buttons ends up checked. An alignment outside these three cases
    // leaves the buttons as they are.
    switch (alignment) {
      case ALIGN_CENTER:
        textLeft.setChecked(false);
        textRight.setChecked(false);
        textCenter.setChecked(true);
        break;
      case ALIGN_NORMAL:
        textLeft.setChecked(true);
        textRight.setChecked(false);
        textCenter.setChecked(false);
        break;
      case ALIGN_OPPOSITE:
        textLeft.setChecked(false);
        textRight.setChecked(true);
        textCenter.setChecked(false);
        break;
    }
  }

  private void applyAlignment(Layout.Alignment alignment) {
    // Does nothing when there is no current text item or when ItemUtils.checkItem rejects it.
    // Otherwise the item is changed first, and the buttons then follow the item.
    TextItem textItem = itemManager.getCurrentTextItem();
    if (textItem != null) {
      if (!ItemUtils.checkItem(mContext, textItem)) {
        return;
      }
      textItem.setAlignment(alignment);
      editLayout.setMode(1);
      setAlignment(alignment);
    }
  }
}
