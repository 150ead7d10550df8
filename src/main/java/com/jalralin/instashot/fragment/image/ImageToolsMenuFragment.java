/*
 * Edit-page toolbar that turns button taps into ResetEvent posts carrying a request code, and logs
 * each tap with EditPageTracker. Brush, crop and rotate post 161, 9 and 14. The more button opens
 * a promoted app and posts nothing, and the text button's taps go to the hosting activity.
 */
package com.jalralin.instashot.fragment.image;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.utils.EventBusHelper;
import com.jalralin.utils.ViewUtils;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.ad.AdPromotionHelper;

import unnamed.EditPageTracker;
import unnamed.ResetEvent;

public class ImageToolsMenuFragment extends BaseImageFragment implements View.OnClickListener {

    private View buttonLayout;
    private boolean isVisible = true;
    private boolean initialized = false;
    private int requestCode = 0;
    private float scaleFactor = 0.f;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        buttonLayout = view.findViewById(R.id.btn_layout);
        View textButton = view.findViewById(R.id.btn_text);
        View cropButton = view.findViewById(R.id.btn_crop);
        View rotateButton = view.findViewById(R.id.btn_rotate90);

        // The hosting activity must implement View.OnClickListener, because it is cast to one for
        // the text button; otherwise a ClassCastException is thrown.
        FragmentActivity activity = getActivity();
        textButton.setVisibility(View.VISIBLE);
        // Crop is hidden when AppPreferences reports the graphic flag for this activity.
        ViewUtils.setVisible(cropButton, !AppPreferences.isGraphicFlag(activity));

        rotateButton.setOnClickListener(this);
        // The hosting activity handles the text button itself
        textButton.setOnClickListener((View.OnClickListener) activity);
        cropButton.setOnClickListener(this);
        view.findViewById(R.id.btn_more).setOnClickListener(this);
        view.findViewById(R.id.btn_brush).setOnClickListener(this);
    }

    @Override
    protected String getLogTag() {
        return "ImageButtonFragment";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_tools_menu_layout;
    }

    @Override
    public void onClick(View v) {
        // -1 marks taps that must not post an event; this local variable shadows the field of the
        // same name.
        int requestCode = -1;
        switch (v.getId()) {
            case R.id.btn_brush:
                requestCode = 161;
                EditPageTracker.track("EditPhoto", "Brush");
                break;
            case R.id.btn_crop:
                requestCode = 9;
                EditPageTracker.track("EditPhoto", "Crop");
                break;
            case R.id.btn_rotate90:
                requestCode = 14;
                EditPageTracker.track("EditPhoto", "Rotate");
                break;
            case R.id.btn_more:
                // The button's context is cast to Activity, so the view must be inflated with an
                // activity context.
                AdPromotionHelper.openPromotedApp((Activity) v.getContext(), "EditPhoto", "photo.editor.photoeditor.photoeditorpro");
                EditPageTracker.track("EditPhoto", "More");
                break;
        }
        // This return is reached for the more button and for any unmatched id, so only brush, crop
        // and rotate post a ResetEvent.
        if (requestCode == -1) {
            return;
        }
        ResetEvent event = new ResetEvent(requestCode);
        EventBusHelper.getInstance().post(getContext(), event);
    }
}
