/*
 * Common fragment base. onAttach stores the context and casts it to AppCompatActivity, so a host
 * of any other kind throws ClassCastException. onCreateView inflates the subclass's layout without
 * attaching it and binds the views with ButterKnife, keeping the Unbinder. onBackPressed is a hook
 * that a host may poll.
 */
package com.jalralin.instashot.fragment.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's plain fragments: inflates getLayoutId() and binds the @BindView fields through
 * the fragment's _ViewBinding. The bindings stay until the fragment is gone, so a subclass may
 * still use its views after super.onDestroyView().
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected AppCompatActivity mActivity;
    protected Unbinder unbinder;

    protected abstract int getLayoutId();

    /**
     * The simple class name, for example "StickerListFragment".
     */
    protected String getFragmentName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Set before super, which calls the deprecated onAttach(Activity) that subclasses override.
        mContext = context;
        mActivity = (AppCompatActivity) context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With attachToRoot false, the fragment manager adds the view to the container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder is kept in unbinder, and this class never calls unbind on it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /** True when the fragment used up the back press; false leaves it to the host. */
    public boolean onBackPressed() {
        return false;
    }
}
