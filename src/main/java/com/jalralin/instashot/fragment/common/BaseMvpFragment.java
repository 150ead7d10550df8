package com.jalralin.instashot.fragment.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.FragmentNavigator;

/**
 * Base of the MVP fragments: the fragment is its own view V, and its presenter P is made by
 * createPresenter once the views are bound, so it exists from onViewCreated on.
 */
public abstract class BaseMvpFragment<V, P> extends BaseFragment {
    protected P mPresenter;

    protected abstract P createPresenter(@NonNull V view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mPresenter = createPresenter((V) this);
        return view;
    }

    public void removeFragment(Class cls) {
        FragmentNavigator.removeFragment(mActivity, cls);
    }
}
