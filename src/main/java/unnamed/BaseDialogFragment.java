/*
 * Base for dialog fragments built from a layout. onAttach keeps the context and host activity, and
 * onCreateView inflates the subclass layout, binds its views, and keeps the Unbinder.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the layout dialogs: inflates getLayoutId() and binds the @BindView fields through the
 * dialog's _ViewBinding. onCloseDialog() closes it.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected Context mContext;
    protected AppCompatActivity mActivity;
    protected Unbinder unbinder;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(@NonNull Context context) {
        // Set before super, which calls the deprecated onAttach(Activity) that subclasses override.
        mContext = context;
        // The host must be an AppCompatActivity, or this cast throws on attach.
        mActivity = (AppCompatActivity) context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching it to the container; the fragment adds the returned view
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void onCloseDialog() {
        // Allowing state loss lets the dialog close even after the host has saved its state,
        // without an exception.
        dismissAllowingStateLoss();
    }
}
