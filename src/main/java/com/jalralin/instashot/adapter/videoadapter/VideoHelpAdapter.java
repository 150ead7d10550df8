/*
 * Builds expandable help entries in a RecyclerView, filling each one from a HelpElement's JSON
 * contents array. Each array object can hold "text", "image" and "video" keys, and for each key it
 * holds a child view is created and appended to the row's expandLayout container, in that order.
 * Every bind first clears that container, so recycled rows don't pile up views from earlier items.
 * One shared expand listener starts a looping video when an entry opens and stops it when it
 * closes, reading the video's uri from the view tag set during binding.
 */
package com.jalralin.instashot.adapter.videoadapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.baseutils.utils.DimensionUtils;
import com.jalralin.baseutils.utils.TypefaceUtils;
import com.jalralin.instashot.adapter.base.XBaseAdapter;
import com.jalralin.instashot.adapter.base.XBaseViewHolder;
import com.jalralin.instashot.store.element.HelpElement;
import com.jalralin.instashot.store.element.StoreElement;
import com.jalralin.instashot.widget.ExpandableLayout;
import com.jalralin.instashot.widget.ScalableType;
import com.jalralin.instashot.widget.VideoView;
import com.jalralin.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.showhp.screenrecorder.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ScreenSize;

public class VideoHelpAdapter extends XBaseAdapter {

    /**
     * -1 marks no selection; this class only stores and returns the value.
     */
    private int selectedPosition = -1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder(((XBaseViewHolder) holder), position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindHolder(((XBaseViewHolder) holder), position);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindElement(((XBaseViewHolder) helper), (StoreElement) item);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        attachViewHolder(((XBaseViewHolder) holder));
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        attachViewHolder(((XBaseViewHolder) holder));
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachViewHolder(((XBaseViewHolder) holder));
    }

    public VideoHelpAdapter(Context context) {
        super(context);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_help_layout;
    }

    /**
     * A single instance is set on every row's ExpandableLayout, so it must find the video through
     * the layout passed in rather than keep per-row state.
     */
    private ExpandableLayout.OnExpandListener expandListener = new ExpandableLayout.OnExpandListener() {

        private boolean prepared = false;

        @Deprecated
        @Override
        public void onExpandStateChanged(ExpandableLayout expandableLayout, View expandableView, boolean nextState) {
            VideoView videoView = (VideoView) expandableLayout.findViewById(R.id.videoView);
            if (videoView != null) {
                if (nextState) {
                    // The video uri is stored as the view's tag when the item is bound
                    videoView.setLooping(true);
                    videoView.setVideoURI((Uri) videoView.getTag());
                    videoView.start();
                } else {
                    // Collapsing stops playback; the uri is set again on the next expand, so each
                    // opening restarts the video.
                    videoView.stop();
                }
            }
        }

        @Override
        public void onExpandProgress(ExpandableLayout expandableLayout, View expandableView, float percentage, boolean expanded) {

        }
    };

    private ScreenSize computeScaledSize(ScreenSize originSize) {
        // Width becomes 0.375 of the source width, read as dp and converted to px, and height
        // keeps the aspect ratio. Example: 320x568 gives 120dp; at 2x density that is 240px wide
        // and 568*240/320 = 426px high.
        float scaledWidth = DimensionUtils.dpToPx(mContext, originSize.getWidth() * 0.375f);
        float scaledHeight = originSize.getHeight() * scaledWidth / originSize.getWidth();
        return new ScreenSize((int) scaledWidth, (int) scaledHeight);
    }

    private ViewGroup.LayoutParams createLayoutParams(int width, int height, int topMargin, int bottomMargin) {
        // LinearLayout params with equal top and bottom margins, which are 8dp for every content
        // view built here.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.topMargin = topMargin;
        layoutParams.bottomMargin = bottomMargin;
        return layoutParams;
    }

    public void attachViewHolder(XBaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    public void detachViewHolder(XBaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public void bindHolder(XBaseViewHolder holder, int position) {
        // Removes views added by a previous bind before the base class calls convert, which adds
        // fresh ones.
        holder.clearChildViews(R.id.expandLayout);
        super.onBindViewHolder(holder, position);
    }

    protected void bindElement(XBaseViewHolder holder, StoreElement storeElement) {
        HelpElement helpElement = ((HelpElement) storeElement);
        // Title text is looked up through getLocalizedString using the element's title value.
        holder.setViewText(R.id.titleTextView, (CharSequence) ScreenUtils.getLocalizedString(mContext, helpElement.title));
        ExpandableLayout expandableLayout = (ExpandableLayout) holder.getView(R.id.expandableLayout);
        expandableLayout.setOnExpandListener(expandListener);

        try {
            if (helpElement.contents != null) {
                // Array order gives the order of views in the container; one object with several
                // keys adds text, then image, then video.
                for (int i = 0; i < helpElement.contents.length(); i++) {
                    // getJSONObject throws if an entry isn't an object; the catch below ends the
                    // loop there, keeping views already added.
                    JSONObject itemObject = helpElement.contents.getJSONObject(i);
                    if (itemObject.has("text")) {
                        TextView textView = new TextView(mContext);
                        textView.setId(R.id.textView);
                        textView.setTextColor(Color.parseColor("#E0E0E0"));
                        textView.setTextSize(12);
                        textView.setText(ScreenUtils.getLocalizedString(mContext, itemObject.optString("text")));
                        textView.setTypeface(TypefaceUtils.getTypeface(mContext, "Roboto-Regular.ttf"));
                        textView.setLayoutParams(createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, DimensionUtils.dpToPx(mContext, 8), DimensionUtils.dpToPx(mContext, 8)));
                        holder.addChildView(R.id.expandLayout, textView);
                    }
                    if (itemObject.has("image")) {
                        ImageView imageView = new ImageView(mContext);
                        imageView.setId(R.id.imageView);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        imageView.setImageURI(ScreenUtils.getImageUri(mContext, itemObject.optString("image")));
                        imageView.setLayoutParams(createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, DimensionUtils.dpToPx(mContext, 8), DimensionUtils.dpToPx(mContext, 8)));
                        holder.addChildView(R.id.expandLayout, imageView);
                    }
                    if (itemObject.has("video")) {
                        VideoView videoView = new VideoView(mContext);
                        Uri uri = ScreenUtils.getVideoUri(mContext, itemObject.optString("video"));
                        videoView.setId(R.id.videoView);
                        videoView.setScalableType(ScalableType.FIT_CENTER);
                        // The uri is kept on the view so playback can start later from the expand
                        // listener instead of at bind time.
                        videoView.setTag(uri);
                        // Size comes from the entry's "videoSize" string, parsed by the element
                        // and scaled by computeScaledSize.
                        ScreenSize screenSize = computeScaledSize(storeElement.parseSize(itemObject.optString("videoSize")));
                        videoView.setLayoutParams(createLayoutParams(screenSize.getWidth(), screenSize.getHeight(), DimensionUtils.dpToPx(mContext, 8), DimensionUtils.dpToPx(mContext, 8)));
                        holder.addChildView(R.id.expandLayout, videoView);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
