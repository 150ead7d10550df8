/*
 * Base for the app's dialog fragments: it builds one shared alert-style view from a Builder that
 * each subclass fills in, and reports cancellation to interested listeners. onCreateView hands a
 * fresh Builder to createContentView and returns whatever it builds, so any part left unset is
 * hidden. The fragment registers with the event bus in onCreate and unregisters in onDestroyView.
 * mRequestCode is resolved in onActivityCreated from the target fragment or a "request_code"
 * argument. On cancel, that code goes to each FragmentResultListener found among the target
 * fragment and the host activity.
 */
package com.jalralin.instashot.fragment.common;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.jalralin.baseutils.utils.TypefaceUtils;
import com.jalralin.instashot.InstaShotApp;
import com.jalralin.instashot.InstashotContextWrapper;
import com.jalralin.instashot.R;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.utils.EventBusHelper;
import com.jalralin.utils.ScreenUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnShowListener {
    /**
     * Shared bus instance; registration and unregistration are paired in onCreate and
     * onDestroyView.
     */
    protected EventBusHelper eventBus = EventBusHelper.getInstance();
    protected AppCompatActivity mActivity;
    protected Context mContext;
    /**
     * Stays 0 unless onActivityCreated finds a target fragment or a "request_code" argument; it is
     * the code passed to onDialogCancelled.
     */
    protected int mRequestCode;

    {
        // Runs at construction, before any attach, so mContext exists from the start; it wraps the
        // application context with the locale for the language stored in AppPreferences, not the
        // host activity's context.
        Context context = InstaShotApp.getAppContext();
        mContext = InstashotContextWrapper.wrap(context, ScreenUtils.getLocale(context, AppPreferences.getLanguage(context)));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host is an AppCompatActivity; any other host fails here with a
        // ClassCastException.
        mActivity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The builder is given the activity as its context, and that context is what loads the
        // typefaces in buildView.
        Builder builderView = new Builder(getActivity(), inflater, container);
        builderView = createContentView(builderView);
        // The built alert layout becomes the fragment's entire content view.
        return builderView.buildView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A target fragment wins: its request code is used and the arguments are never read; with
        // neither a target nor the key, mRequestCode keeps 0.
        final Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            mRequestCode = getTargetRequestCode();
        } else {
            final Bundle arguments = getArguments();
            if (arguments != null) {
                mRequestCode = arguments.getInt("request_code", 0);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // For a retained instance the dialog outlives its view, so its dismiss message is cleared
        // to stop view teardown (e.g. on rotation) from dismissing it.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
        eventBus.unregister(this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Listeners come in order target fragment, then activity; if both implement the interface,
        // both are told.
        for (FragmentResultListener listener : getListeners()) {
            listener.onDialogCancelled(mRequestCode);
        }
    }

    protected List<FragmentResultListener> getListeners() {
        return findFragments(FragmentResultListener.class);
    }

    /**
     * Collects at most two candidates, the target fragment and the host activity, keeping each one
     * only if it is an instance of cls. The casts are guarded by isAssignableFrom. Example: target
     * implements cls, activity does not, giving a one-element list. The result is read-only, and
     * it is empty when neither matches.
     */
    protected <T> List<T> findFragments(Class<T> cls) {
        Fragment targetFragment = getTargetFragment();

        List<T> fragments = new ArrayList<>(2);
        if (targetFragment != null && cls.isAssignableFrom(targetFragment.getClass())) {
            fragments.add((T) targetFragment);
        }
        if (getActivity() != null && cls.isAssignableFrom(getActivity().getClass())) {
            fragments.add((T) getActivity());
        }
        return Collections.unmodifiableList(fragments);
    }

    protected List<FragmentCallbacks> getPanelListeners() {
        return findFragments(FragmentCallbacks.class);
    }

    protected List<FragmentListener> getOtherListeners() {
        return findFragments(FragmentListener.class);
    }

    /**
     * Subclasses set title, message and buttons on the given builder and return the builder whose
     * buildView supplies the content.
     */
    protected abstract Builder createContentView(Builder builder);

    /**
     * Catches every posted event type and does nothing; subclasses override it to react to bus
     * events while registered.
     */
    @Subscribe
    public void onEvent(Object object) {
    }

    @Override
    public int getTheme() {
        return R.style.Base_AppDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }

    /**
     * Collects optional dialog parts; buildView inflates the layout and shows only the parts that
     * were set.
     */
    public static class Builder {

        private final Context context;
        private final ViewGroup container;
        private final LayoutInflater inflater;
        /**
         * Null means the title view is hidden.
         */
        private CharSequence titleText = null;
        private View customView;
        private CharSequence messageText;
        private CharSequence positiveText;
        private View.OnClickListener positiveListener;
        private CharSequence negativeText;
        private View.OnClickListener negativeListener;

        public Builder(Context context, LayoutInflater inflater, ViewGroup container) {
            this.context = context;
            this.container = container;
            this.inflater = inflater;
        }

        public Builder setTitle(CharSequence titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setPositiveButton(CharSequence positiveText,
                                         View.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence negativeText,
                                         View.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.messageText = message;
            return this;
        }

        /**
         * Each call inflates a new view; attachToRoot is false, so container only supplies layout
         * parameters and the caller adds the view.
         */
        public View buildView() {
            LinearLayout mAlert = (LinearLayout) inflater.inflate(com.showhp.screenrecorder.R.layout.fragment_sdl_layout,
                    container, false);
            TextView title = mAlert.findViewById(com.showhp.screenrecorder.R.id.sdl_title);
            TextView message = mAlert.findViewById(com.showhp.screenrecorder.R.id.sdl_message);
            FrameLayout customPanel = mAlert.findViewById(com.showhp.screenrecorder.R.id.sdl_custom);
            Button positiveButton = mAlert.findViewById(com.showhp.screenrecorder.R.id.sdl_button_positive);
            Button negativeButton = mAlert.findViewById(com.showhp.screenrecorder.R.id.sdl_button_negative);
            // Title and buttons use the medium face, the message the regular one, both loaded by
            // asset file name through TypefaceUtils.
            Typeface typefaceRegular = TypefaceUtils.getTypeface(context, "Roboto-Regular.ttf");
            Typeface typefaceMedium = TypefaceUtils.getTypeface(context, "Roboto-Medium.ttf");

            if (customView != null) {
                customPanel.addView(this.customView);
            }
            bindText(title, this.titleText, typefaceMedium);
            bindText(message, this.messageText, typefaceRegular);
            bindButton(positiveButton, this.positiveText, typefaceMedium, this.positiveListener);
            bindButton(negativeButton, this.negativeText, typefaceMedium, this.negativeListener);
            return mAlert;
        }

        /**
         * Null text hides the button; a null listener leaves a visible button with no click
         * handler of its own.
         */
        private void bindButton(Button b, CharSequence text, Typeface typeface,
                                View.OnClickListener listener) {
            bindText(b, text, typeface);
            if (listener != null) {
                b.setOnClickListener(listener);
            }
        }

        /**
         * Null text sets GONE so the view takes no space; an empty string still shows the view.
         */
        private void bindText(TextView tv, CharSequence text, Typeface typeface) {
            if (text != null) {
                tv.setText(text);
                tv.setTypeface(typeface);
            } else {
                tv.setVisibility(View.GONE);
            }
        }
    }

}
