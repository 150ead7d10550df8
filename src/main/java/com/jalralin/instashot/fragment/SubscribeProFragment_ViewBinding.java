/*
 * Binds SubscribeProFragment's view fields to views found by id under a given root view, and
 * clears them again on unbind. The constructor fills every field in one pass, and unbind nulls the
 * same fields so the fragment holds no views once the binding is released. No click listeners are
 * attached here; the fragment sets its own.
 */
package com.jalralin.instashot.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.jalralin.instashot.widget.VideoView;
import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class SubscribeProFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private SubscribeProFragment target;

  @UiThread
  public SubscribeProFragment_ViewBinding(SubscribeProFragment target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's Utils.findRequiredViewAsType, which throws if the id is
    // missing from the source view or the view is not of the requested type. The layout must
    // therefore contain all these ids with matching types. The string names the field in that
    // error.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", VideoView.class);
    target.mBackImageView = Utils.findRequiredViewAsType(source, R.id.backImageView, "field 'mBackImageView'", AppCompatImageView.class);
    target.mPopularTextView = Utils.findRequiredViewAsType(source, R.id.popularTextView, "field 'mPopularTextView'", AppCompatTextView.class);
    target.mRestoreTextView = Utils.findRequiredViewAsType(source, R.id.restoreTextView, "field 'mRestoreTextView'", AppCompatTextView.class);
    target.mProTitleTextView = Utils.findRequiredViewAsType(source, R.id.proTitleTextView, "field 'mProTitleTextView'", AppCompatTextView.class);
    // Declared as a plain ViewGroup, so any container type in the layout satisfies this binding.
    target.mProYearlyLayout = Utils.findRequiredViewAsType(source, R.id.proYearlyLayout, "field 'mProYearlyLayout'", ViewGroup.class);
    target.mSubscriptionYearTextView = Utils.findRequiredViewAsType(source, R.id.subscriptionYearTextView, "field 'mSubscriptionYearTextView'", AppCompatTextView.class);
    target.mSubscriptionMonthTextView = Utils.findRequiredViewAsType(source, R.id.subscriptionMonthTextView, "field 'mSubscriptionMonthTextView'", AppCompatTextView.class);
    target.mPermanentPurchaseTextView = Utils.findRequiredViewAsType(source, R.id.permanentPurchaseTextView, "field 'mPermanentPurchaseTextView'", AppCompatTextView.class);
    target.mCrossOut12MonthsTextView = Utils.findRequiredViewAsType(source, R.id.crossOut12MonthsTextView, "field 'mCrossOut12MonthsTextView'", AppCompatTextView.class);
    target.mProMemberImageView = Utils.findRequiredViewAsType(source, R.id.proMemberImageView, "field 'mProMemberImageView'", AppCompatImageView.class);
    target.mProMemberTextView = Utils.findRequiredViewAsType(source, R.id.proMemberTextView, "field 'mProMemberTextView'", AppCompatTextView.class);
    target.mProMemberLayout = Utils.findRequiredViewAsType(source, R.id.proMemberLayout, "field 'mProMemberLayout'", LinearLayout.class);
    target.mManageSubsButton = Utils.findRequiredViewAsType(source, R.id.manageSubsButton, "field 'mManageSubsButton'", AppCompatTextView.class);
    target.mProBottomLayout = Utils.findRequiredViewAsType(source, R.id.proBottomLayout, "field 'mProBottomLayout'", LinearLayout.class);
    target.mDiscountProLayout = Utils.findRequiredViewAsType(source, R.id.discountProLayout, "field 'mDiscountProLayout'", FrameLayout.class);
    target.mDiscountPorTextView = Utils.findRequiredViewAsType(source, R.id.discountProTextView, "field 'mDiscountPorTextView'", TextView.class);
    target.mProDetailTextView = Utils.findRequiredViewAsType(source, R.id.proDetailTextView, "field 'mProDetailTextView'", TextView.class);
    target.mDayFreeTrail = Utils.findRequiredViewAsType(source, R.id.dayFreeTrial, "field 'mDayFreeTrail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field cleared before the views are nulled, so
    // calling unbind twice throws IllegalStateException instead of doing nothing.
    SubscribeProFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added there must be added here
    // too.
    target.mVideoView = null;
    target.mBackImageView = null;
    target.mPopularTextView = null;
    target.mRestoreTextView = null;
    target.mProTitleTextView = null;
    target.mProYearlyLayout = null;
    target.mSubscriptionYearTextView = null;
    target.mSubscriptionMonthTextView = null;
    target.mPermanentPurchaseTextView = null;
    target.mCrossOut12MonthsTextView = null;
    target.mProMemberImageView = null;
    target.mProMemberTextView = null;
    target.mProMemberLayout = null;
    target.mManageSubsButton = null;
    target.mProBottomLayout = null;
    target.mDiscountProLayout = null;
    target.mDiscountPorTextView = null;
    target.mProDetailTextView = null;
    target.mDayFreeTrail = null;
  }
}
