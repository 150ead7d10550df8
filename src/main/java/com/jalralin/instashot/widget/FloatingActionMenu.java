/*
 * Builds a vertical floating menu from an inflated layout with three row containers (recent, shot,
 * album), three labels, three round buttons and a separate add-video button. Clicks reach the
 * caller through OnFloatingActionMenuListener by two routes. A tap on a row container collapses
 * the menu and reports position -1. A tap on a button or label is mapped to a position by
 * indexOfItem and reported with the current expanded flag. collapse rotates the add-video button
 * back to zero and plays the close animation on the three row buttons and their labels.
 */
package com.jalralin.instashot.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.showhp.screenrecorder.R;

import java.util.ArrayList;

public class FloatingActionMenu extends LinearLayout implements View.OnClickListener {

    private RelativeLayout recentLayout;
    private RelativeLayout shotLayout;
    private RelativeLayout albumLayout;
    private View recentLabel;
    private View shotLabel;
    private View albumLabel;
    private CircleView recentFab;
    private FloatingActionButton shotFab;
    private FloatingActionButton albumFab;
    private FloatingActionButton addVideoFab;
    private Animation openAnimation;
    private Animation closeAnimation;
    /**
     * Passed to the listener on button and label clicks; collapse resets it to false.
     */
    private boolean expanded = false;
    /**
     * Holds the row containers followed by the add-video button, filled once by initView.
     */
    private ArrayList<View> menuItems = new ArrayList<View>();
    private OnFloatingActionMenuListener listener;
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only row containers are attached here. The add-video id is skipped, and any other
            // view collapses the menu first and then reports position -1 with expanded false.
            if (v.getId() != R.id.btn_add_video) {
                collapse();
                if (listener != null) {
                    listener.onMenuItemClick(v, -1, false);
                }
            }
        }
    };

    public FloatingActionMenu(Context context) {
        super(context);
        initView(context);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflates the layout with this view as root, so the children exist before the findViewById
     * lookups below; every constructor runs it.
     */
    protected void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.floating_action_menu_layout, this);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        recentLayout = findViewById(R.id.recent_layout);
        shotLayout = findViewById(R.id.shot_layout);
        albumLayout = findViewById(R.id.album_layout);
        recentLabel = findViewById(R.id.recent_label);
        shotLabel = findViewById(R.id.shot_label);
        albumLabel = findViewById(R.id.album_label);
        recentFab = findViewById(R.id.recent_fab);
        shotFab = findViewById(R.id.shot_fab);
        albumFab = findViewById(R.id.album_fab);
        addVideoFab = findViewById(R.id.btn_add_video);

        // Tints the shot and album icons white and the add-video icon with a fixed RGB color.
        shotFab.setColorFilter(Color.rgb(0xff, 0xff, 0xff));
        albumFab.setColorFilter(Color.rgb(0xff, 0xff, 0xff));
        addVideoFab.setColorFilter(Color.rgb(0x09, 0xe6, 0xb3));

        openAnimation = AnimationUtils.loadAnimation(context, com.jalralin.instashot.R.anim.fab_open);
        closeAnimation = AnimationUtils.loadAnimation(context, com.jalralin.instashot.R.anim.fab_close);

        // Insertion order fixes the positions indexOfItem returns: 0 recent, 1 shot, 2 album, 3
        // add-video.
        menuItems.add(recentLayout);
        menuItems.add(shotLayout);
        menuItems.add(albumLayout);
        menuItems.add(addVideoFab);

        // Containers use the collapsing listener while buttons and labels use onClick, so the two
        // paths report different positions.
        recentLayout.setOnClickListener(itemClickListener);
        shotLayout.setOnClickListener(itemClickListener);
        albumLayout.setOnClickListener(itemClickListener);
        addVideoFab.setOnClickListener(this);
        recentFab.setOnClickListener(this);
        shotFab.setOnClickListener(this);
        albumFab.setOnClickListener(this);
        recentLabel.setOnClickListener(this);
        shotLabel.setOnClickListener(this);
        albumLabel.setOnClickListener(this);
        addVideoFab.setClickable(true);
    }

    public void setOnFloatingActionMenuListener(OnFloatingActionMenuListener listener) {
        this.listener = listener;

    }

    public void setRecentVisibility(int visibility) {
        // Does nothing when the row is missing or already has the requested visibility, so passing
        // View.GONE twice changes it only once.
        if (recentLayout != null && recentLayout.getVisibility() != visibility) {
            recentLayout.setVisibility(visibility);
        }
    }

    public void collapse() {
        expanded = false;
        // Rotates the add-video button back to 0 degrees over 150 ms on a hardware layer; an
        // overshoot tension of 10 swings it past 0 before it settles.
        ViewCompat.animate(addVideoFab).rotation(0).withLayer().setDuration(150).setInterpolator(new OvershootInterpolator(10.0f)).start();
        // One shared close Animation is started on all six views so they animate together.
        recentFab.startAnimation(closeAnimation);
        recentLabel.startAnimation(closeAnimation);
        shotFab.startAnimation(closeAnimation);
        shotLabel.startAnimation(closeAnimation);
        albumFab.startAnimation(closeAnimation);
        albumLabel.startAnimation(closeAnimation);
    }

    /**
     * Scans the list in order and returns the first row whose direct children include the view;
     * indexOfChild does not search deeper. When the scan reaches the add-video button it returns 3
     * for any view, so every view outside the three rows yields 3. It returns -1 only if the list
     * holds no such button.
     */
    protected int indexOfItem(View view) {
        for (int i = 0; i < menuItems.size(); i++) {
            if (menuItems.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) menuItems.get(i);
                if (group.indexOfChild(view) != -1) {
                    return i;
                }
            } else if (menuItems.get(i) instanceof FloatingActionButton) {
                return 0x03;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        // The expanded flag is passed as it stands; this path does not collapse the menu.
        final int pos = indexOfItem(v);
        if (listener != null) {
            listener.onMenuItemClick(v, pos, expanded);
        }
    }

    public interface OnFloatingActionMenuListener {
        void onMenuItemClick(View view, int pos, boolean isExpanded);
    }

}
