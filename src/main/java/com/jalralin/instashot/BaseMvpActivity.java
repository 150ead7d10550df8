/*
 * Runs a fixed setup order in onCreate: layout, view binding, presenter, then fragment callbacks,
 * each step relying on the one before it. V is the view interface the subclass implements, and the
 * activity passes itself as V through an unchecked cast, so nothing fails at that point if the
 * subclass does not implement it. Small overridable hooks let subclasses change resume support, ad
 * placement and how a page refreshes when it comes back on screen.
 */
package com.jalralin.instashot;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.instashot.data.ProcessPrefs;
import com.showhp.screenrecorder.ad.ResultAdHelper;

import unnamed.ActivityTracker;
import unnamed.AdUtils;

/**
 * Base of the MVP activities: sets getLayoutId(), binds the @BindView fields through the
 * activity's _ViewBinding, makes the presenter with the activity as its view, and registers the
 * activity's fragment lifecycle callbacks. If the layout cannot be set up, hasInitialized is set
 * and the activity finishes; subclasses return from onCreate when they see it.
 */
public abstract class BaseMvpActivity<V, P> extends BaseActivity {
    /**
     * Set once in onCreate; stays null when the launch was redundant or the layout failed to load.
     */
    protected P mPresenter;
    /**
     * Null in the same early-exit cases as mPresenter, so teardown code must check it before
     * unbinding.
     */
    protected Unbinder unbinder;
    /** Set before super.onCreate by a launch that only closes itself: nothing is set up. */
    protected boolean isRedundantLaunch;
    /** The extras the page was started with (result pages). */
    protected Bundle resultData;
    /**
     * Created with the activity object, before onCreate, so it exists even on the early-exit
     * paths.
     */
    protected final ResultAdHelper adHelper = new ResultAdHelper();

    protected abstract int getLayoutId();

    protected abstract P createPresenter(@NonNull V view);

    /**
     * Returns null by default, and then no callbacks are registered.
     */
    protected FragmentManager.FragmentLifecycleCallbacks createLifecycleCallbacks() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate still runs for a redundant launch; everything after this check is
        // skipped.
        if (isRedundantLaunch) {
            hasInitialized = true;
            return;
        }
        resultData = getIntent().getExtras();
        // A failing inflate is logged and ends the activity instead of crashing it; binding and
        // presenter are then never created.
        try {
            setContentView(getLayoutId());
        } catch (Exception e) {
            LogUtils.error(getClass().getSimpleName(), "setContentView failed", e);
            hasInitialized = true;
            finish();
            return;
        }
        // Must follow setContentView, because binding looks up the views in the inflated layout.
        unbinder = ButterKnife.bind(this);
        // Created after binding, so the bound fields are already set when the presenter is made.
        mPresenter = createPresenter((V) this);
        FragmentManager.FragmentLifecycleCallbacks callbacks = createLifecycleCallbacks();
        if (callbacks != null) {
            // false: only this manager's own fragments are watched, not their child fragments.
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(callbacks, false);
        }
    }

    /** A save cannot go on once its service has died: a page waiting for it shows a failure. */
    protected boolean isResumeSupported() {
        return false;
    }

    /** Lays the page out again after its views changed. */
    protected void refreshLayout() {
        getWindow().getDecorView().requestLayout();
    }

    /** A result page is back on screen: laid out again and counted as shown. */
    protected void refreshResultPage() {
        refreshLayout();
        onPageResumed();
    }

    /** The page is back on screen. */
    protected void onPageResumed() {
        ActivityTracker.update(this, getClass().getSimpleName(), true);
    }

    /** The save service was stopped: its pid is forgotten. */
    protected void onSaveServiceStopped() {
        ProcessPrefs.setServicePid(this, -100);
    }

    /** Opened again from the save result page ("Key.From.Result.Page"). */
    protected boolean isFromResultActivity() {
        // Defaults to false when the extra is missing.
        return getIntent().getBooleanExtra("Key.From.Result.Page", false);
    }

    /** Whether an ad is ready to show. */
    protected boolean isAdLoaded() {
        return AdUtils.getInstance(this).isLoaded();
    }

    /** Where the screen's banner ad sits, for its promote ad presenter: 0, under the top bar. */
    protected int getAdLocation() {
        return 0;
    }
}
