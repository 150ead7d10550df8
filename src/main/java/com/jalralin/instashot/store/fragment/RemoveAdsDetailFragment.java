/*
 * Shows the store's remove-ads detail page: a list from RemoveAdsAdapter, a remove-ads card with
 * either a price or an installed label, and a card that opens the pro subscription. The purchase
 * state lives in AdsPreferences. onViewCreated registers for its changes and onDestroyView
 * unregisters, and a change to the remove-ads product key reruns updateRemoveAdsView. When ads are
 * already removed or pro is owned, that method disables the card, notifies the editing activity
 * and refreshes StoreFragment. Otherwise it builds a localized price and arms the card to start a
 * purchase through BillingManager.
 */
package com.jalralin.instashot.store.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalralin.cardview.AppCompatCardView;
import com.jalralin.instashot.ImageEditActivity;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.fragment.SubscribeProFragment;
import com.jalralin.instashot.fragment.common.BaseFragment;
import com.jalralin.instashot.store.adapter.RemoveAdsAdapter;
import com.jalralin.instashot.store.bean.StoreProductInfo;
import com.jalralin.instashot.store.bean.StoreProductPrice;
import com.jalralin.utils.ScreenUtils;
import com.showhp.screenrecorder.R;

import java.util.concurrent.TimeUnit;

import unnamed.AdsPreferences;
import unnamed.AnalyticsTracker;
import unnamed.BillingManager;
import unnamed.EventLogger;
import unnamed.FragmentNavigator;
import unnamed.RxCallback;
import unnamed.RxUtils;

public class RemoveAdsDetailFragment extends BaseFragment
    implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {

  private ImageView storeBackImageView;
  private RecyclerView recycleView;
  private RelativeLayout removeAdsLayout;
  private RelativeLayout billingProLayout;
  private TextView removeCountTextView;
  private TextView removeAdsPriceTextView;
  private AppCompatCardView removeAdsCardView;
  private AppCompatCardView billingProCardView;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_store_removead_detail;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    recycleView = view.findViewById(R.id.recycleView);
    recycleView.setAdapter(new RemoveAdsAdapter(mContext, this));
    recycleView.setLayoutManager(new LinearLayoutManager(getContext()));

    storeBackImageView = view.findViewById(R.id.storeBackImageView);
    removeAdsLayout = view.findViewById(R.id.removeAdsLayout);
    billingProLayout = view.findViewById(R.id.billingProLayout);
    removeAdsCardView = view.findViewById(R.id.removeAdsCardView);
    billingProCardView = view.findViewById(R.id.billingProCardView);
    removeCountTextView = view.findViewById(R.id.removeCountTextView);
    removeAdsPriceTextView = view.findViewById(R.id.removeAdsPriceTextView);

    storeBackImageView.setOnClickListener(this);
    storeBackImageView.setColorFilter(Color.BLACK);
    // This runs before the preference listener is registered, so the card shows the current state
    // right away.
    updateRemoveAdsView();

    // Both cards share what is left of the screen width after 112dp, split in two. For a 1080 px
    // screen at density 3, 112dp is 336 px, and each card gets (1080 - 336) / 2 = 372 px.
    int cardViewWidth = (ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dpToPx(mContext, 112.0F)) / 2;
    billingProCardView.getLayoutParams().width = cardViewWidth;
    removeAdsCardView.getLayoutParams().width = cardViewWidth;

    setProImage(view.findViewById(R.id.pro_image));
    // Because this is undone in onDestroyView, preference changes reach this fragment only while
    // its views exist.
    AdsPreferences.getPreferences(mContext).registerOnSharedPreferenceChangeListener(this);
    // Clicks on the pro layout are throttled to one per second
    RxUtils.clicks(billingProLayout)
        .throttleFirst(1L, TimeUnit.SECONDS)
        .subscribe(new RxCallback() {
            @Override
            public void call(Object value) {
                onProLayoutClick((Void) value);
            }

            // The click value is ignored; each throttled click opens the subscription page and
            // records its source.
            public void onProLayoutClick(Void ignored) {
                showSubscribePro();
                logProClick();
            }
        });
  }

  private void setProImage(LottieAnimationView ivProButton) {

      ivProButton.setImageResource(com.jalralin.instashot.R.drawable.bg_btnpro);

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    AdsPreferences.getPreferences(mContext).unregisterOnSharedPreferenceChangeListener(
        this);
  }

  /**
   * Tells the hosting editing activity that ads are gone. ImageEditActivity and VideoEditActivity
   * each get their own call, and any other host is left alone.
   */
  private void notifyEditActivity() {
    if (getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    if (getActivity() instanceof ImageEditActivity) {
      ((ImageEditActivity) getActivity()).onRemoveAdsPurchased();
    }
    if (getActivity() instanceof VideoEditActivity) {
      ((VideoEditActivity) getActivity()).removeRemoveAdsLater();
    }
  }

  private void refreshParentFragment() {
    if (getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    // Looks up StoreFragment in the activity's fragment manager so its listing reflects the
    // purchase; nothing happens if it is not present.
    Fragment fragment = FragmentNavigator.findFragment(getActivity().getSupportFragmentManager(), StoreFragment.class);
    if (fragment instanceof StoreFragment) {
      ((StoreFragment) fragment).refreshStore();
    }
  }

  public void updateRemoveAdsView() {
    // This method is public and also runs from the preference listener, so it returns early while
    // the views are not bound yet.
    if (removeAdsLayout == null) {
      return;
    }
    // The count label always shows the literal 2 followed by the items string.
    removeCountTextView.setText(String.format("%d %s", 2,
            getString(com.jalralin.instashot.R.string.items)));
    // Either flag counts as owning the feature. The card then becomes a disabled, non-clickable
    // installed label, and the other screens are updated.
    if (AdsPreferences.isAdsRemoved(mContext)
        || AdsPreferences.isProPurchased(mContext)) {
      removeAdsLayout.setOnClickListener(null);
      removeAdsLayout.setEnabled(false);
      removeCountTextView.setEnabled(false);
      removeAdsPriceTextView.setEnabled(false);
      removeCountTextView.setVisibility(View.GONE);
      removeAdsPriceTextView.setText(getString(com.jalralin.instashot.R.string.installed));
      notifyEditActivity();
      refreshParentFragment();
    } else {
      // The price is chosen in order: the entry for the device language, then the English entry,
      // then the literal $2.99. An empty device-language price falls through to English just as a
      // missing one does.
      String iapPrice = null;
      StoreProductInfo productInfo = BillingManager.getInstance().getProductInfo();
      if (productInfo != null && productInfo.productData != null) {
        StoreProductPrice priceObj = productInfo.productData.localizedPrices.get(ScreenUtils.getLanguage(mContext, false));
        StoreProductPrice priceEnObj = productInfo.productData.localizedPrices.get("en");
        iapPrice = priceObj != null ? priceObj.price : null;
        if (TextUtils.isEmpty(iapPrice) && priceEnObj != null) {
          iapPrice = priceEnObj.price;
        }
      }
      if (TextUtils.isEmpty(iapPrice)) {
        iapPrice = "$2.99";
      }
      // The chosen price and the product id go to BillingManager.getPrice, and its result follows
      // the buy label.
      removeAdsPriceTextView.setText(
          String.format("%s %s", getString(com.jalralin.instashot.R.string.buy),
              BillingManager.getInstance()
                  .getPrice("com.jalralin.instashot.remove.ads", iapPrice, false)));
      removeCountTextView.setVisibility(View.VISIBLE);
      // Only this branch sets the click listener, so a purchase can start only while neither flag
      // is set.
      removeAdsLayout.setOnClickListener(this);
      removeAdsLayout.setEnabled(true);
      removeCountTextView.setEnabled(true);
      removeAdsPriceTextView.setEnabled(true);
    }
  }

    @Override
    public void onResume() {
        super.onResume();
        setActivityResumed(getActivity(), true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setActivityResumed(getActivity(), false);
    }

    @Override
  public void onClick(View view) {
    // Clicks are ignored once the fragment is detached or its activity is finishing, since each
    // case needs a live activity.
    if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    switch (view.getId()) {
      case R.id.billingProLayout:
          logProClick();
        showSubscribePro();
        break;
      case R.id.removeAdsLayout:
        AnalyticsTracker.track("Detail/Buy/Remove");
        BillingManager.getInstance()
            .purchase(getActivity(), "com.jalralin.instashot.remove.ads");
        break;
      case R.id.storeBackImageView:
        AnalyticsTracker.track("Detail/Buy/StoreBack");
        // Removes this fragment directly with an exit animation. commitAllowingStateLoss lets it
        // run even after the activity has saved its state.
        mActivity.getSupportFragmentManager().beginTransaction()
            .setCustomAnimations(0, com.jalralin.instashot.R.anim.bottom_out)
            .remove(this)
            .commitAllowingStateLoss();
        break;
    }
  }

    /**
     * Records the pro click events and saves pro_store_remove_ad as the pro source in
     * AppPreferences.
     */
    private void logProClick() {
        EventLogger.log(getActivity(), "static_pro_btn", "static_pro_btn");
        EventLogger.log(this.getActivity(), "pro_source", "pro_store_remove_ad");
        AppPreferences.setProSource(this.getActivity(), "pro_store_remove_ad");
        EventLogger.log(this.getActivity(), "pro_store_remove_ad", "show");
    }

    private void showSubscribePro() {
    try {
      AnalyticsTracker.track("Detail/Buy/SubscribePro");
      Fragment fragment = Fragment
          .instantiate(getContext(), SubscribeProFragment.class.getName());
      // The subscription page gets this fragment as its target with request code 20481, and the
      // transaction joins the back stack so back closes that page.
      fragment.setTargetFragment(this, 20481);
      mActivity.getSupportFragmentManager().beginTransaction()
          .setCustomAnimations(com.jalralin.instashot.R.anim.bottom_in,
              com.jalralin.instashot.R.anim.bottom_out,
              com.jalralin.instashot.R.anim.bottom_in,
              com.jalralin.instashot.R.anim.bottom_out)
          .add(R.id.full_screen_fragment_container, fragment,
              SubscribeProFragment.class.getName())
          .addToBackStack(null)
          .commitAllowingStateLoss();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Only the remove-ads product key triggers a refresh; other keys in the same preferences
        // are ignored.
        if ("com.jalralin.instashot.remove.ads".equals(str)) {
            updateRemoveAdsView();
        }
    }

  @Override
  public boolean onBackPressed() {
    // Back removes this fragment through FragmentNavigator and always returns true.
    FragmentNavigator.removeFragment(mActivity, RemoveAdsDetailFragment.class);
    return true;
  }

  public static void setActivityResumed(Activity activity, boolean resumed) {}
}
