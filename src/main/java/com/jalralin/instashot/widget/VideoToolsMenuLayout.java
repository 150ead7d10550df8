package com.jalralin.instashot.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalralin.baseutils.utils.AnalyticsUtils;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.utils.EventBusHelper;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.utils.TesterLogger;
import com.showhp.screenrecorder.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.EditPageTracker;
import unnamed.ResetEvent;

/**
 * A horizontal strip of video editing tool buttons inflated from a layout resource. Each button
 * click becomes a ResetEvent carrying a tool index, posted through EventBusHelper. At construction
 * the buttons can be narrowed so they fill the screen in fractional columns.
 */
public class VideoToolsMenuLayout extends LinearLayout implements View.OnClickListener {
    private ViewGroup btnLayout;
    private ViewGroup btnCrop;
    private ViewGroup btnCut;
    private ViewGroup btnCanvas;
    private ViewGroup btnMusic;
    private ViewGroup btnVolume;
    private ViewGroup btnText;
    private ViewGroup btnRotate90;
    private ViewGroup btnSpeed;
    private ViewGroup btnCopyXrec;
    /**
     * Columns that fit the screen plus one half, set in updateButtonWidths; the extra half lets
     * the last visible button show only partly.
     */
    private float columnCount = 0.0F;
    /**
     * Incremented once per VISIBLE button each time updateButtonWidths runs.
     */
    private int visibleCount = 0;
    /**
     * Holds the nine click-handled buttons, filled in initView and handed to updateButtonWidths
     * for resizing.
     */
    private List<View> menuItems = new ArrayList<>();

    public VideoToolsMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public VideoToolsMenuLayout(Context context) {
        super(context);
        this.initView(context);
    }

    public VideoToolsMenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context);
    }

    /**
     * Called from every constructor. The layout is inflated into this view first, so the
     * findViewById lookups below search its children; a lookup done before the inflate would
     * return null.
     */
    protected void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.video_tools_menu_layout, this);
        this.btnLayout = (ViewGroup)this.findViewById(R.id.btn_layout);
        this.btnCrop = (ViewGroup)this.findViewById(R.id.btn_crop);
        this.btnCut = (ViewGroup)this.findViewById(R.id.btn_cut);
        this.btnCanvas = (ViewGroup)this.findViewById(R.id.btn_canvas);
        this.btnMusic = (ViewGroup)this.findViewById(R.id.btn_music);
        this.btnVolume = (ViewGroup)this.findViewById(R.id.btn_volume);
        this.btnText = (ViewGroup)this.findViewById(R.id.btn_text);
        this.btnRotate90 = (ViewGroup)this.findViewById(R.id.btn_rotate90);
        this.btnSpeed = (ViewGroup)this.findViewById(R.id.btn_speed);
        this.btnCopyXrec = (ViewGroup)this.findViewById(R.id.btn_copy_xrec);

        this.btnCrop.setOnClickListener(this);
        this.btnCut.setOnClickListener(this);
        this.btnCanvas.setOnClickListener(this);
        this.btnMusic.setOnClickListener(this);
        this.btnVolume.setOnClickListener(this);
        this.btnText.setOnClickListener(this);
        this.btnRotate90.setOnClickListener(this);
        this.btnSpeed.setOnClickListener(this);
        this.btnCopyXrec.setOnClickListener(this);
        this.menuItems.addAll(Arrays.asList(new ViewGroup[]{this.btnCrop, this.btnSpeed, this.btnCut, this.btnCanvas, this.btnMusic, this.btnVolume, this.btnText, this.btnRotate90, this.btnCopyXrec}));
        // Runs during construction, so visibility is whatever the inflated layout declares;
        // visibility changed later is not counted.
        this.updateButtonWidths(context, this.menuItems);
    }

    /**
     * Each button has its own click listener, so it has to be updated itself; changing only the
     * parent would leave the buttons clickable.
     */
    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        this.btnCrop.setClickable(clickable);
        this.btnCut.setClickable(clickable);
        this.btnCanvas.setClickable(clickable);
        this.btnMusic.setClickable(clickable);
        this.btnVolume.setClickable(clickable);
        this.btnText.setClickable(clickable);
        this.btnRotate90.setClickable(clickable);
        this.btnSpeed.setClickable(clickable);
        this.btnCopyXrec.setClickable(clickable);
    }

    // When more buttons are visible than fit the screen, shrink them so a partial button hints at scrolling.
    private void updateButtonWidths(Context context, List<View> views) {
        int width;
        width = ScreenUtils.getScreenWidth(context);

        for (View button : views) {
            if (button.getVisibility() == VISIBLE) {
                ++this.visibleCount;
            }
        }

        // Uses integer division before adding 0.5. For example, a 1080 px screen and a 200 px
        // edit_btn_width give 1080 / 200 = 5, so columnCount is 5.5.
        this.columnCount = (float)(width / context.getResources().getDimensionPixelSize(com.jalralin.instashot.R.dimen.edit_btn_width)) + 0.5F;
        // If fewer buttons are visible than columnCount, for example 5 against 5.5, they all fit.
        // Their layout widths are kept and no width is stored in AppPreferences.
        if ((float)this.visibleCount < this.columnCount) {
            return;
        }

        // With nine visible buttons and 5.5 columns, the width is (int)(1080 / 5.5) = 196 px. That
        // shows five full buttons and half of a sixth.
        int widthPx = (int)((float)width / this.columnCount);
        // The computed width is saved before it is applied to the buttons.
        AppPreferences.setVideoButtonWidth(context, widthPx);

        // Resizes every item in the list, including hidden ones, so they already match if they
        // become visible.
        for (View view : views) {
            // The cast requires each button's parent to be a LinearLayout; any other parent type
            // in the layout throws ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
            layoutParams.width = widthPx;
            view.setLayoutParams(layoutParams);
        }

    }

    @Override
    public void onClick(View v) {
        // If the clicked id matches no case, index stays -1 and a ResetEvent with -1 is still
        // posted.
        int index = -1;
        // Most cases log through TesterLogger, record an AnalyticsUtils event, set the tool index
        // and report to EditPageTracker. The volume and copy_xrec cases only set the index and
        // report to EditPageTracker. Some tracker labels differ from the button names: canvas
        // reports "Ratio", cut reports "Trim" and rotate90 reports "Rotate".
        switch(v.getId()) {
            case R.id.btn_canvas:
                TesterLogger.log("TesterLog-Ratio", "\u70b9\u51fb\u89c6\u9891Canvas\u83dc\u5355\u6309\u94ae");
                AnalyticsUtils.trackEvent(this.getContext(), "VideoEdit", "Edit", "Canvas");
                index = 16;
                EditPageTracker.trackClick("EditActivityPage", "Ratio");
                break;
            case R.id.btn_crop:
                TesterLogger.log("TesterLog-Ratio", "\u70b9\u51fb\u89c6\u9891Crop\u83dc\u5355\u6309\u94ae");
                AnalyticsUtils.trackEvent(this.getContext(), "VideoEdit", "Edit", "Crop");
                index = 9;
                EditPageTracker.trackClick("EditActivityPage", "Crop");
                break;
            case R.id.btn_cut:
                TesterLogger.log("TesterLog-Ratio", "\u70b9\u51fb\u89c6\u9891Cut\u83dc\u5355\u6309\u94ae");
                AnalyticsUtils.trackEvent(this.getContext(), "VideoEdit", "Edit", "Cut");
                index = 10;
                EditPageTracker.trackClick("EditActivityPage", "Trim");
                break;
            case R.id.btn_text:
                TesterLogger.log("TesterLog-Text", "\u70b9\u51fb\u89c6\u9891Text\u83dc\u5355\u6309\u94ae");
                AnalyticsUtils.trackEvent(this.getContext(), "VideoEdit", "Edit", "Text");
                index = 6;
                EditPageTracker.trackClick("EditActivityPage", "Text");
                break;
            case R.id.btn_rotate90:
                TesterLogger.log("TesterLog-Rotate", "\u70b9\u51fb\u89c6\u9891Rotate\u83dc\u5355\u6309\u94ae");
                AnalyticsUtils.trackEvent(this.getContext(), "VideoEdit", "Edit", "Rotate90");
                index = 14;
                EditPageTracker.trackClick("EditActivityPage", "Rotate");
                break;
            case R.id.btn_music:
                TesterLogger.log("TesterLog-Filter", "\u70b9\u51fb\u89c6\u9891\u97f3\u4e50\u83dc\u5355\u6309\u94ae");
                AnalyticsUtils.trackEvent(this.getContext(), "VideoEdit", "Edit", "Music");
                index = 13;
                EditPageTracker.trackClick("EditActivityPage", "Music");
                break;
            case R.id.btn_volume:
                index = 23;
                EditPageTracker.trackClick("EditActivityPage", "Volume");
                break;
            case R.id.btn_speed:
                TesterLogger.log("TesterLog-Crop", "\u70b9\u51fb\u89c6\u9891Speed\u83dc\u5355\u6309\u94ae");
                AnalyticsUtils.trackEvent(this.getContext(), "VideoEdit", "Edit", "Speed");
                index = 22;
                EditPageTracker.trackClick("EditActivityPage", "Speed");
                break;
            // As the last case, the missing break has no effect; control leaves the switch either
            // way.
            case R.id.btn_copy_xrec:
                index = 160;
                EditPageTracker.trackClick("EditActivityPage", "Copy");
        }
        // The event is built and posted after the switch, so every click reaches the event bus
        // whatever branch was taken.
        ResetEvent resetEvent = new ResetEvent(index);
        EventBusHelper.getInstance().post(this.getContext(), resetEvent);
    }
}
