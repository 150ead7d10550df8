/*
 * Gives each MVP page a presenter built from the page itself, plus shared helpers: the item
 * manager and event bus, reveal centre points read from the arguments, routing of error-dialog
 * answers to hooks a page can override, and lookup of result listeners. onCreateView first runs
 * the base view creation, then fetches the item manager and creates the presenter, so subclasses
 * can rely on both from onViewCreated on.
 */
package com.jalralin.instashot.fragment.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.utils.DialogUtils;
import com.jalralin.utils.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentNavigator;

/**
 * Base of the MVP fragments: the fragment is its own view V, and its presenter P is made by
 * createPresenter once the views are bound, so it exists from onViewCreated on.
 */
public abstract class BaseMvpFragment<V, P> extends BaseFragment {
    /**
     * Null until onCreateView; replaced by a new presenter each time the view is created again.
     */
    protected P mPresenter;
    /** The app's event bus, for posting; a panel that listens registers itself. */
    protected EventBusHelper eventBus = EventBusHelper.getInstance();
    /** The graphic items (texts, stickers) of the edit session. */
    protected ItemManager itemManager;

    protected abstract P createPresenter(@NonNull V view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        itemManager = ItemManager.getInstance(mContext);
        // The cast is unchecked, so the subclass must itself implement V, as LabelAdjustFragment
        // does with ColorAdjustView.
        mPresenter = createPresenter((V) this);
        return view;
    }

    public void removeFragment(Class cls) {
        FragmentNavigator.removeFragment(mActivity, cls);
    }

    /** The point (screen px) the page reveals from and shrinks back into, as its opener passed it. */
    protected int getRevealCenterX() {
        // Gives 0 when there are no arguments or the key was never put, since Bundle.getInt
        // defaults to 0.
        return getArguments() != null ? getArguments().getInt("Key.Circular.Reveal.Center.X") : 0;
    }

    protected int getRevealCenterY() {
        return getArguments() != null ? getArguments().getInt("Key.Circular.Reveal.Center.Y") : 0;
    }

    /** The answers of this page's error dialog (DialogUtils.showErrorDialog). */
    protected DialogUtils.ReportViewListener getReportViewListener() {
        // Makes a new listener on each call. Each answer goes through a protected hook, so a page
        // may override either the hook or the method it forwards to.
        return new DialogUtils.ReportViewListener() {
            @Override
            public void onNoButtonClicked() {
                BaseMvpFragment.this.onNoButtonClicked();
            }

            @Override
            public void onCancel() {
                onReportCanceled();
            }
        };
    }

    /** The error dialog was answered (No); also known to pages as onClickReportViewNoButton. */
    protected void onNoButtonClicked() {
        onClickReportViewNoButton();
    }

    /** The error dialog was cancelled; also known to pages as onCancelReportView. */
    protected void onReportCanceled() {
        onCancelReportView();
    }

    protected void onClickReportViewNoButton() {
    }

    protected void onCancelReportView() {
    }

    /** Who listens for this page's results: its target fragment, then its activity, if of type cls. */
    protected <T> List<T> findListeners(Class<T> cls) {
        List<T> listeners = new ArrayList<>(2);
        // The target fragment comes first, then the activity; both are returned when both match. A
        // null target or activity fails isInstance and is skipped, so the list may be empty.
        if (cls.isInstance(getTargetFragment())) {
            listeners.add(cls.cast(getTargetFragment()));
        }
        if (cls.isInstance(getActivity())) {
            listeners.add(cls.cast(getActivity()));
        }
        return listeners;
    }
}
