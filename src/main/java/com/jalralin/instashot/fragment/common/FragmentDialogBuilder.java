/*
 * Collects a message dialog's texts and request code into one Bundle through a chained Builder,
 * then shows a MessageDialogFragment with that Bundle as its arguments. The fragment rebuilds its
 * content from those arguments, which Android keeps across recreation, and its button hands the
 * same Bundle to every result callback.
 */
package com.jalralin.instashot.fragment.common;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

/**
 * Builds a message dialog (title, message, one button) as a fragment. Its button reports
 * FragmentCallbacks.onFragmentResult(requestCode, arguments) to the host, and cancelling it
 * reports FragmentResultListener.onDialogCancelled(requestCode).
 */
public class FragmentDialogBuilder {

    public static Builder create(Context context, FragmentManager fragmentManager) {
        // Each call starts a fresh builder with its own empty Bundle; the context is not stored.
        return new Builder(fragmentManager);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private final Bundle args = new Bundle();

        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setRequestCode(int requestCode) {
            args.putInt("request_code", requestCode);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            // Each setter overwrites its key, so the last call wins; a key never set reads back as
            // null in createContentView.
            args.putCharSequence("title", title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            args.putCharSequence("message", message);
            return this;
        }

        public Builder setPositiveButton(CharSequence text) {
            args.putCharSequence("positive", text);
            return this;
        }

        public void show() {
            MessageDialogFragment dialog = new MessageDialogFragment();
            dialog.setArguments(args);
            // Tagged with the class name, so every dialog from this builder shares one tag.
            dialog.show(fragmentManager, MessageDialogFragment.class.getName());
        }
    }

    public static class MessageDialogFragment extends BaseDialogFragment {

        @Override
        protected BaseDialogFragment.Builder createContentView(BaseDialogFragment.Builder builder) {
            Bundle args = requireArguments();
            return builder.setTitle(args.getCharSequence("title"))
                    .setMessage(args.getCharSequence("message"))
                    .setPositiveButton(args.getCharSequence("positive"), v -> {
                        // Dismissed first; then every listener receives mRequestCode and the whole
                        // argument Bundle, texts included, as its result.
                        dismiss();
                        for (FragmentCallbacks listener : getPanelListeners()) {
                            listener.onFragmentResult(mRequestCode, args);
                        }
                    });
        }
    }
}
