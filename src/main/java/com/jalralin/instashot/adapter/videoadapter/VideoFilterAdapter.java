/*
 * Shows a list of filters whose thumbnails are rendered by applying each filter to sourceBitmap in
 * background tasks. A bind looks up the thumbnail by prefix plus position. On a miss with a valid
 * source it starts a task, tagged on the image view, whose result is cached and shown only if the
 * view's tag still points at that task. One shared ImageFilterApplyer does the rendering under a
 * static lock, so tasks never apply filters at the same time. Rows also show a selection cover and
 * strength percentage, and two special item types show shop and settings icons instead.
 */
package com.jalralin.instashot.adapter.videoadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalralin.baseutils.utils.TextFormatUtils;
import com.jalralin.baseutils.utils.BitmapUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.graphicproc.filter.ImageFilterApplyer;
import com.jalralin.graphicproc.graphicsitems.BaseAsyncTask;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.utils.ThumbnailCache;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.showhp.screenrecorder.R;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.FilterItem;

public class VideoFilterAdapter extends BaseMultiItemQuickAdapter {

    private Context context;

    /**
     * When false, position 1 never shows a strength label even when selected.
     */
    private boolean strengthEnabled;
    /**
     * When false, no row shows a strength label.
     */
    private boolean showStrength;

    /**
     * filters thumbnail support
     */
    private int selectedPosition;
    private List<LoadFilteredThumbnailTask> runningTasks;
    private ExecutorService executor;
    /**
     * Passes one-eighth of the maximum heap in bytes, for example 32MB for a 256MB heap.
     */
    private ThumbnailCache thumbnailCache = new ThumbnailCache((int) (Runtime.getRuntime().maxMemory() / 8));
    private String filterKeyPrefix;
    /**
     * Apply filter to bitmap(thumbnail)
     */
    private ImageFilterApplyer filterApplyer;
    private Bitmap sourceBitmap;
    /**
     * Static, so it serializes filter rendering across every adapter instance, not just this one.
     */
    private static final Lock filterLock = new ReentrantLock();

    protected VideoFilterAdapter() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Taken from the base adapter's context on each bind, because the constructor receives
        // none.
        context = mContext;
        bindItem(helper, (FilterItem) item);
    }

    protected void bindItem(BaseViewHolder helper, FilterItem filter) {
        int position = helper.getAdapterPosition();
        ImageView thumbView;

        switch (filter.getItemType()) {
            case 2:
            case 3:
                String filterName = filter.getName();
                // The "Original" entry shows a localized label instead of its stored name.
                if (TextFormatUtils.isEqual(filterName, "Original")) {
                    filterName = context.getResources().getString(com.jalralin.instashot.R.string.original);
                }
                helper.setText(R.id.filter_name, filterName);
                ScreenUtils.applyFont((TextView) helper.getView(R.id.filter_name), context);

                // Keys follow list position, for example prefix P and position 4 give P4, so each
                // position has one cached thumbnail.
                String key = filterKeyPrefix + position;
                Bitmap thumbnail = thumbnailCache.get(key);

                thumbView = (ImageView) helper.getView(R.id.filter_thumb);
                // Cancel previous running task if existent
                cancelTask(thumbView, key);
                // The task is set as the view's tag before it starts, so onPostExecute can tell
                // whether the view was rebound meanwhile.
                if (thumbnail == null && BitmapUtils.isValid(sourceBitmap)) {
                    LoadFilteredThumbnailTask task = new LoadFilteredThumbnailTask(thumbView, key, filter, thumbnailCache);
                    thumbView.setTag(task);
                    task.executeOnExecutor(executor);
                }

                // On a miss the view keeps its previous bitmap until the task delivers.
                if (BitmapUtils.isValid(thumbnail)) {
                    thumbView.setImageBitmap(thumbnail);
                }

                helper.setBackgroundColor(R.id.filter_name, filter.getBackgroundColor());
                helper.setBackgroundColor(R.id.filter_thumb_cover, filter.getBackgroundColor());
                // The cover is tinted with the filter's colour and shown only on the selected row.
                helper.setVisible(R.id.filter_thumb_cover, position == selectedPosition);

                if (showStrength) {
                    // The label shows only on the selected row, and on position 1 only if strength
                    // is enabled; a strength of 0.755 shows "75" because the cast truncates.
                    if ((position == 1  && !strengthEnabled) || position != selectedPosition) {
                        helper.setVisible(R.id.filter_strength, false);
                    } else {
                        helper.setVisible(R.id.filter_strength, true);
                        helper.setText(R.id.filter_strength, "" +
                                (int) (filter.getProperties().getStrength() * 100));
                    }
                } else {
                    helper.setVisible(R.id.filter_strength, false);
                }

                break;
            // This item type shows only the shop icon in place of a thumbnail.
            case Integer.MIN_VALUE:
                helper.setImageResource(R.id.filter_other, com.jalralin.instashot.R.drawable.icon_shopping);
                break;

            // This item type hides the new-mark and shows the settings icon.
            case Integer.MAX_VALUE:
                helper.setVisible(R.id.new_mark_filter, false);
                helper.setImageResource(R.id.filter_other, com.jalralin.instashot.R.drawable.icon_setting);
                break;

            default:
                break;
        }
    }

    /**
     * Keeps a tagged task whose key ends with the requested key and returns false; otherwise
     * cancels it with interruption, drops it from runningTasks and returns true, as it also does
     * when nothing is tagged.
     */
    private boolean cancelTask(ImageView imageView, String key) {
        LoadFilteredThumbnailTask previousTask = (LoadFilteredThumbnailTask) imageView.getTag();

        if (previousTask != null) {
            if (previousTask.filterKey.endsWith(key)) {
                return false;
            } else {
                Log.d("ImageFilterAdapter", "cancelTask:" + key);
                previousTask.cancel(true);
                runningTasks.remove(previousTask);
            }
        }

        return true;
    }

    private class LoadFilteredThumbnailTask extends BaseAsyncTask<Void, Void, Bitmap> {

        /**
         * Held weakly so a pending task does not keep the view alive.
         */
        private final WeakReference<ImageView> viewRef;

        private final String filterKey;
        private final FilterItem filter;
        private final ThumbnailCache cache;

        public LoadFilteredThumbnailTask(ImageView view, String key, FilterItem filter, ThumbnailCache cache) {
            Log.d("", "LoadFilteredThumbnailTask:" + key);

            viewRef = new WeakReference<>(view);

            this.filterKey = key;
            this.filter = filter;
            this.cache = cache;

            // Registers itself when created; it leaves runningTasks in onPostExecute or when
            // cancelTask cancels it.
            runningTasks.add(LoadFilteredThumbnailTask.this);
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            Log.d("", "doInBackground start:" + filterKey);

            Bitmap bitmap = null;

            // Setting the filter property and reading the result on the one shared applier must
            // not interleave with another task, or a thumbnail could get another filter's output.
            VideoFilterAdapter.filterLock.lock();

            try {
                if (BitmapUtils.isValid(sourceBitmap)) {
                    // The applier is created once, on first use, with the source bitmap current at
                    // that moment.
                    if (filterApplyer == null) {
                        filterApplyer = new ImageFilterApplyer(context);
                        filterApplyer.setBitmap(sourceBitmap);
                    }

                    filterApplyer.setFilterProperty(filter.getProperties());
                    bitmap = filterApplyer.getFilteredBitmap();
                } else {
                    // With an invalid source the task returns null, so nothing is cached or shown.
                    LogUtils.log("", "Bitmap is recycled:" + filterKey);
                }
            } finally {
                VideoFilterAdapter.filterLock.unlock();
            }

            Log.d("", "doInBackground end:" + filterKey);

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            Log.d("", "onPostExecute:" + filterKey);

            // Removed before the checks below, so it leaves the list whether or not its result is
            // used.
            runningTasks.remove(this);

            if (isCancelled()) {
                return;
            }

            if (bitmap == null) {
                return;
            }

            // Cached even if the view is gone, so the next bind for this key finds it.
            cache.put(filterKey, bitmap);

            ImageView view = viewRef.get();
            if (view == null) return;

            // A recycled view now tagged with another task keeps that task's thumbnail rather than
            // showing this stale one.
            LoadFilteredThumbnailTask task = (LoadFilteredThumbnailTask) view.getTag();
            if (task != null && task == this) {
                view.setImageBitmap(bitmap);
            }
        }
    }
}
