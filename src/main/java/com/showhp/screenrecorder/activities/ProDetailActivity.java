/*
 * Hosts the Pro purchase fragment alone and ties the activity's life to it. A back stack listener,
 * added before the fragment is shown, finishes the activity as soon as the fragment can no longer
 * be found.
 */
package com.showhp.screenrecorder.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalralin.instashot.fragment.SubscribeProFragment;
import com.showhp.screenrecorder.R;

import unnamed.FragmentNavigator;

/**
 * The Pro page as a screen of its own: the Pro purchase page (SubscribeProFragment) over the whole
 * screen; closing the page closes the screen.
 */
public class ProDetailActivity extends AppCompatActivity {

    /** source: where the offer was opened from (e.g. 6, the photo editor's text tool). */
    public static void start(Activity activity, int source) {
        Intent intent = new Intent(activity, ProDetailActivity.class);
        // The source is only carried in the intent here; nothing in this class reads it.
        intent.putExtra("Key.Pro.Source", source);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_detail);
        // Runs on every back stack change, e.g. after the fragment pops itself, and closes the
        // screen once it is gone.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (FragmentNavigator.findFragment(this, SubscribeProFragment.class) == null) {
                finish();
            }
        });
        // After recreation the fragment manager restores the fragment itself, so showing it again
        // would add a second copy.
        if (savedInstanceState == null) {
            FragmentNavigator.showFragment(this, SubscribeProFragment.class, null, false);
        }
    }
}
