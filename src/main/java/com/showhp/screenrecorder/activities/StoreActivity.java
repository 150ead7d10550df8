/*
 * Adds the store fragment once, tagged with its class name, into the container of the Pro detail
 * layout, which this screen reuses.
 */
package com.showhp.screenrecorder.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalralin.instashot.store.fragment.StoreFragment;
import com.showhp.screenrecorder.R;

/**
 * The store as a screen of its own (the launcher's "Store"): the store page (StoreFragment) in
 * a full-screen container, with its pages opening over it.
 */
public class StoreActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_detail);
        // Skipped on recreation, when the fragment manager already restores the store fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.full_screen_fragment_container, new StoreFragment(), StoreFragment.class.getName())
                    .commit();
        }
    }
}
