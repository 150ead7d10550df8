/*
 * Drives the editing toolbar that sits around a doodle canvas and a mosaic overlay. Taps on five
 * shape buttons, eight color swatches and an undo button all go through one click handler, and the
 * size slider goes through one seek-bar listener; both feed the current DoodleBrush or the
 * MosaicView. brushShape holds the selected tool and decides whether size changes and undo go to
 * the mosaic or to the brush. The brush is created or reselected only in applyCanvasSize, so
 * before that, size and color changes reach a brush only if BrushHolder already holds one. Every
 * action that can add or remove marks ends in updateUndoButton.
 */
package com.jalralin.instashot.xrec;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.ColorInt;

import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.edit.BrushHolder;
import com.showhp.screenrecorder.edit.DimensionUtils;
import com.showhp.screenrecorder.edit.DisplaySize;
import com.showhp.screenrecorder.edit.DrawableManager;
import com.showhp.screenrecorder.edit.brush.DoodleBrush;
import com.showhp.screenrecorder.edit.brush.DoodleView;
import com.showhp.screenrecorder.edit.brush.OnHandleBrushListener;
import com.showhp.screenrecorder.utils.PreferenceUtils;
import com.showhp.screenrecorder.utils.widget.CheckableImageView;
import com.showhp.screenrecorder.widget.CircleBrushSize;
import com.showhp.screenrecorder.widget.ColorCircle;
import com.showhp.screenrecorder.widget.MosaicView;

public class BrushPanel implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        OnHandleBrushListener, MosaicView.OnAddMosaicListener {

    private View brushLayout;
    private SeekBar brushSizeSeekBar;
    /**
     * The swatch currently in use; previousColorCircle keeps the one it replaced so that
     * selectColor can clear its selected state.
     */
    private ColorCircle selectedColorCircle;
    private ColorCircle previousColorCircle;
    private ColorCircle colorCircle1;
    private ColorCircle colorCircle2;
    private ColorCircle colorCircle3;
    private ColorCircle colorCircle4;
    private ColorCircle colorCircle5;
    private ColorCircle colorCircle6;
    private ColorCircle colorCircle7;
    private ColorCircle colorCircle8;

    private DoodleView doodleView;
    /**
     * Defaults to false, so onClick ignores every tap until setEnabled(true) is called; the
     * seek-bar callbacks do not check it.
     */
    private boolean enabled;
    private CircleBrushSize brushSizeView;
    /**
     * Tool code: 0 freehand, 2 arrow, 3 circle, 4 rectangle, 5 mosaic; only 5 routes size and undo
     * to mosaicView.
     */
    private int brushShape = 0;

    private CheckableImageView normalButton;
    private CheckableImageView rectangleButton;
    private CheckableImageView circleButton;
    private CheckableImageView arrowButton;
    private CheckableImageView mosaicButton;
    private ImageView undoButton;
    private final MosaicView mosaicView;
    private Context context;

    /**
     * Looks up the shared views in the activity and registers itself as the mosaic listener before
     * any of its own views are wired.
     */
    public BrushPanel(Activity activity, MosaicView mosaicView) {
        this.context = activity;
        this.mosaicView = mosaicView;
        mosaicView.setOnAddMosaicListener(this);
        this.brushLayout = activity.findViewById(R.id.brush_layout);
        this.undoButton = activity.findViewById(R.id.undo_iv);
        this.brushSizeView = activity.findViewById(R.id.brush_size);
        this.doodleView = activity.findViewById(R.id.doodleView);
        // initViews must run first, because initBrushDefaults reads colorCircle3, which stays null
        // until initViews looks it up.
        initViews();
        initBrushDefaults();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Registers for doodle stroke callbacks and makes the third swatch the starting choice;
     * previousColorCircle starts equal to it so the first selectColor has a circle to deselect.
     */
    private void initBrushDefaults() {
        doodleView.setOnHandleBrushListener(this);
        doodleView.setSupportChangeShapeBrush(true);
        selectedColorCircle = colorCircle3;
        previousColorCircle = selectedColorCircle;
    }

    private void initViews() {
        brushSizeSeekBar = brushLayout.findViewById(R.id.progress);
        colorCircle1 = brushLayout.findViewById(R.id.color1);
        colorCircle2 = brushLayout.findViewById(R.id.color2);
        colorCircle3 = brushLayout.findViewById(R.id.color3);
        colorCircle4 = brushLayout.findViewById(R.id.color4);
        colorCircle5 = brushLayout.findViewById(R.id.color5);
        colorCircle6 = brushLayout.findViewById(R.id.color6);
        colorCircle7 = brushLayout.findViewById(R.id.color7);
        colorCircle8 = brushLayout.findViewById(R.id.color8);

        // Gives all eight swatches the same white outer ring.
        colorCircle1.setOutSideColor(context.getResources().getColor(R.color.color_white));
        colorCircle2.setOutSideColor(context.getResources().getColor(R.color.color_white));
        colorCircle3.setOutSideColor(context.getResources().getColor(R.color.color_white));
        colorCircle4.setOutSideColor(context.getResources().getColor(R.color.color_white));
        colorCircle5.setOutSideColor(context.getResources().getColor(R.color.color_white));
        colorCircle6.setOutSideColor(context.getResources().getColor(R.color.color_white));
        colorCircle7.setOutSideColor(context.getResources().getColor(R.color.color_white));
        colorCircle8.setOutSideColor(context.getResources().getColor(R.color.color_white));

        brushSizeSeekBar.setOnSeekBarChangeListener(this);
        colorCircle1.setOnClickListener(this);
        colorCircle2.setOnClickListener(this);
        colorCircle3.setOnClickListener(this);
        colorCircle4.setOnClickListener(this);
        colorCircle5.setOnClickListener(this);
        colorCircle6.setOnClickListener(this);
        colorCircle7.setOnClickListener(this);
        colorCircle8.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        normalButton = brushLayout.findViewById(R.id.normal_rl);
        rectangleButton = brushLayout.findViewById(R.id.rectangle_rl);
        circleButton = brushLayout.findViewById(R.id.circle_rl);
        arrowButton = brushLayout.findViewById(R.id.arrow_rl);
        mosaicButton = brushLayout.findViewById(R.id.mosaic_rl);
        normalButton.setOnClickListener(this);
        rectangleButton.setOnClickListener(this);
        circleButton.setOnClickListener(this);
        arrowButton.setOnClickListener(this);
        mosaicButton.setOnClickListener(this);

        // Starts in freehand mode. This runs before initBrushDefaults, so the doodle listener is
        // not registered yet, and the size is only applied if BrushHolder already holds a brush.
        setShape(0, false);
    }



    /**
     * Fits the content's aspect ratio inside the max area by cross-multiplying instead of dividing
     * ratios. Whichever side would overflow is shrunk and the other is kept at its maximum.
     */
    public static DisplaySize calculateDisplaySize(int maxWidth, int maxHeight, int contentWidth, int contentHeight) {
        int dispWidth = maxWidth;
        int dispHeight = maxHeight;
        int widthProduct = maxWidth * contentHeight;
        int heightProduct = contentWidth * maxHeight;

        // Fit the content aspect ratio inside the available area
        if (widthProduct > heightProduct) {
            // The area is relatively wider than the content, so the full height is kept and the
            // width shrinks. For example, a 1920x1080 area with 1080x1920 content gives 3686400 >
            // 1166400, and width = round(1166400/1920) = 608.
            dispWidth = Math.round((float) heightProduct / contentHeight);
        } else {
            // Otherwise the full width is kept and the height is scaled. Equal products, meaning
            // the same aspect ratio, land here and give back exactly maxHeight.
            dispHeight = Math.round((float) widthProduct / contentWidth);
        }
        return new DisplaySize(dispWidth, dispHeight);
    }

    /**
     * Resizes the doodle view to the fitted size and turns drawing on. A newly created brush gets
     * the same width and height as the view.
     */
    public void applyCanvasSize(DisplaySize displaySize) {
        ViewGroup.LayoutParams params = doodleView.getLayoutParams();
        params.width = displaySize.getWidth();
        params.height = displaySize.getHeight();
        doodleView.setLayoutParams(params);

        doodleView.setCanDraw(true);
        ensureBrush(displaySize.getWidth(), displaySize.getHeight());
    }

    /**
     * Reuses the drawable already registered with DrawableManager, or builds, sizes, initializes
     * and registers a new DoodleBrush. In both cases BrushHolder and the manager's selection end
     * up pointing at the same brush, which applyBrushSize, applyBrushColor and undo read through
     * BrushHolder.
     */
    private void ensureBrush(int width, int height) {
        DoodleBrush brushTool = (DoodleBrush) DrawableManager.getInstance().getDrawable();
        if (brushTool == null) {
            brushTool = new DoodleBrush();
            BrushHolder.setCurrent(brushTool);
            brushTool.setWidth(width);
            brushTool.setHeight(height);
            brushTool.initialize();
            brushTool.prepare();
            DrawableManager.getInstance().addDrawable(brushTool);
        } else {
            BrushHolder.setCurrent(brushTool);
        }
        DrawableManager.getInstance().selectDrawable(brushTool);
    }

    /**
     * True only when a drawable exists and it holds drawing; the manager's drawable is cast to
     * DoodleBrush.
     */
    public boolean isBrushActive() {
        return DrawableManager.getInstance().getDrawable() != null
                && ((DoodleBrush) DrawableManager.getInstance().getDrawable()).hasDrawing();
    }

    private void updateUndoButton() {
        // In mosaic mode undo is available when the mosaic has content; in every other mode it
        // depends on brush drawing. The disabled state is shown at half alpha (128 of 255).
        if (brushShape != 5 ? isBrushActive() : mosaicView.hasMosaic()) {
            undoButton.setImageAlpha(255);
            undoButton.setClickable(true);
            undoButton.setEnabled(true);
        } else {
            undoButton.setImageAlpha(128);
            undoButton.setClickable(false);
            undoButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Swatches, shape buttons and undo are all inert while disabled.
        if (!enabled) {
            return;
        }
        switch (v.getId()) {
            case R.id.normal_rl:
                setShape(0, false);
                break;
            case R.id.rectangle_rl:
                setShape(4, false);
                break;
            case R.id.mosaic_rl:
                setShape(5, false);
                break;
            case R.id.arrow_rl:
                setShape(2, false);
                break;
            case R.id.circle_rl:
                setShape(3, false);
                break;
            case R.id.color1:
                selectColor(colorCircle1);
                break;
            case R.id.color2:
                selectColor(colorCircle2);
                break;
            case R.id.color3:
                selectColor(colorCircle3);
                break;
            case R.id.color4:
                selectColor(colorCircle4);
                break;
            case R.id.color5:
                selectColor(colorCircle5);
                break;
            case R.id.color6:
                selectColor(colorCircle6);
                break;
            case R.id.color7:
                selectColor(colorCircle7);
                break;
            case R.id.color8:
                selectColor(colorCircle8);
                break;
            // Refreshes after undo, since it may have removed the last stroke or mosaic.
            case R.id.undo_iv:
                undo();
                updateUndoButton();
                break;
        }
    }

    /**
     * Clears all five checks first so that exactly one is set at the end. With skip true it only
     * records the shape and leaves every button unchecked.
     */
    private void setShape(int shape, boolean skip) {
        brushShape = shape;
        normalButton.setChecked(false);
        rectangleButton.setChecked(false);
        circleButton.setChecked(false);
        arrowButton.setChecked(false);
        mosaicButton.setChecked(false);
        if (skip) {
            return;
        }
        if (shape != 5) {
            // Only non-mosaic shapes are saved under "CurrentBrushShape". Drawing is re-enabled
            // and the preview's size is reapplied in pixels, because the mosaic mode may have left
            // both changed.
            PreferenceUtils.getPreferences(context).edit().putInt("CurrentBrushShape", shape).apply();
            doodleView.setCanDraw(true);
            applyBrushSize(DimensionUtils.dpToPx(context, (int) getBrushSizeView().getCurrentSize()));
        } else {
            // Doodle touches are turned off so input goes to the mosaic, which receives the raw
            // slider progress rather than a pixel size.
            doodleView.setCanDraw(false);
            mosaicView.prepare();
            mosaicView.setMosaicBrush(true, brushSizeSeekBar.getProgress());
        }
        if (brushShape == 4) {
            rectangleButton.setChecked(true);
        } else if (brushShape == 3) {
            circleButton.setChecked(true);
        } else if (brushShape == 2) {
            arrowButton.setChecked(true);
        } else if (brushShape == 5) {
            mosaicButton.setChecked(true);
        } else {
            normalButton.setChecked(true);
        }
        updateUndoButton();
    }


    private CircleBrushSize getBrushSizeView() {
        return brushSizeView;
    }
    /**
     * In mosaic mode this always reports success. Otherwise the brush's undo runs only when it has
     * drawing, and a return of -1 counts as failure; the canvas is redrawn either way.
     */
    private boolean undo() {
        if (brushShape == 5) {
            mosaicView.undo();
            return true;
        }
        DoodleBrush tool = BrushHolder.getCurrent();
        boolean canUndo = tool != null && tool.hasDrawing() && tool.undo() != -1;
        invalidateDoodle();
        return canUndo;
    }


    /**
     * Returns false and changes nothing when no brush is current; applyBrushColor follows the same
     * rule.
     */
    private boolean applyBrushSize(float size) {
        DoodleBrush tool = BrushHolder.getCurrent();
        if (tool != null) {
            tool.setBrushSize(size);
            return true;
        }
        return false;
    }

    private boolean applyBrushColor(@ColorInt int color) {
        DoodleBrush tool = BrushHolder.getCurrent();
        if (tool != null) {
            tool.setBrushColor(color);
            return true;
        }
        return false;
    }

    /**
     * Skips the redraw once the activity is finishing.
     */
    private void invalidateDoodle() {
        if (!isActivityAlive()) {
            return;
        }
        if (doodleView != null) {
            doodleView.invalidate();
        }
    }

    /**
     * Tapping the already-selected swatch does nothing. Otherwise the selection moves, and the new
     * color goes to both the size preview and the current brush, in mosaic mode too.
     */
    private void selectColor(ColorCircle colorCircle) {
        if (selectedColorCircle == colorCircle) {
            return;
        }
        previousColorCircle = selectedColorCircle;
        selectedColorCircle = colorCircle;
        previousColorCircle.setIsSelected(false);
        selectedColorCircle.setIsSelected(true);

        CircleBrushSize currentSizeView = getBrushSizeView();
        if (currentSizeView != null) {
            currentSizeView.setInternalColor(selectedColorCircle.getColor());
        }
        applyBrushColor(selectedColorCircle.getColor());
    }


    private void onBrushSizeChanged(int progress) {
        CircleBrushSize currentSizeView = getBrushSizeView();
        if (currentSizeView == null) {
            return;
        }
        // The preview is updated first, so getCurrentSize below already reflects the new progress.
        currentSizeView.setCurrentProgress(progress);
        if (brushShape == 5) {
            mosaicView.setMosaicBrush( true, progress);
        } else {
            // The (int) cast truncates the preview's size before the dp-to-px conversion; for
            // example, 12.7 is converted as 12 dp.
            applyBrushSize(DimensionUtils.dpToPx(context, (int) currentSizeView.getCurrentSize()));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        onBrushSizeChanged(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        CircleBrushSize currentSizeView = getBrushSizeView();
        if (currentSizeView == null) {
            return;
        }
        // The size preview is shown only while the slider is being dragged and is hidden again in
        // onStopTrackingTouch.
        currentSizeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        CircleBrushSize currentSizeView = getBrushSizeView();
        if (currentSizeView == null) {
            return;
        }
        currentSizeView.setVisibility(View.GONE);
    }
    private boolean isActivityAlive() {
        // The cast holds because the constructor stores an Activity in context.
        return context != null && !((Activity) context).isFinishing();
    }

    @Override
    public void onBrushHandled() {
        updateUndoButton();
    }

    @Override
    public void onMosaicAdded() {
        updateUndoButton();
    }

    @Override
    public boolean shouldIgnoreTouch() {
        return false;
    }
}
