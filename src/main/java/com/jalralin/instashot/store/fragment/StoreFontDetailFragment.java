/*
 * Shows the font name passed in the arguments under "Key.Selected.Store.Font" and pops the parent
 * back stack on a tap. Arguments must be set, or getArguments() returns null and onViewCreated
 * throws. refreshProState and isLoading answer calls from other screens and do nothing here.
 */
package com.jalralin.instashot.store.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.showhp.screenrecorder.R;

/**
 * A store font's page: its name (Key.Selected.Store.Font). Tapping outside the card closes it.
 */
public class StoreFontDetailFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store_font_detail_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.storeFontTextView)).setText(getArguments().getString("Key.Selected.Store.Font"));
        // The listener sits on the root view, so any tap that no child consumes pops the top
        // back-stack entry.
        view.setOnClickListener(v -> getParentFragmentManager().popBackStack());
    }

    /** The Pro state changed: the store fonts here are free, so nothing on the page changes. */
    public void refreshProState() {
    }

    /** Back waits while the page loads; this page reads only its argument, so it never is. */
    public boolean isLoading() {
        return false;
    }
}
