/*
 * Shows a strip of filter previews, each made by running one filter over a shared source bitmap in
 * the background and caching the result. On bind, a filter row looks up its thumbnail by prefix
 * plus position. On a miss it cancels any older task tagged on the same ImageView, then starts a
 * LoadFilteredThumbnailTask on a cached thread pool. The tasks share a single lazily built
 * ImageFilterApplyer under a static lock, put results into mThumbnailStore, and only draw into the
 * view if it is still tagged with them. The overlay and strength label depend on the selected
 * position and on strengthMode.
 */
package com.jalralin.instashot.adapter.imageadapter;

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
import com.jalralin.utils.ImageCache;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.showhp.screenrecorder.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.FilterItem;

public class ImageFilterAdapter extends BaseMultiItemQuickAdapter<FilterItem, BaseViewHolder> {

    /**
     * Static, so every adapter instance and every worker thread queues on this one lock while
     * filtering.
     */
    private static final Lock filterLock = new ReentrantLock();

    private Context mContext;
    private Bitmap mSourceBitmap;
    private ImageFilterApplyer mFilterApplyer;
    private int selectedPosition;
    /**
     * The cache is given one eighth of the heap limit; a 256 MB heap gives 32 MB.
     */
    private ImageCache mThumbnailStore = new ImageCache((int) (Runtime.getRuntime().maxMemory() / 8));
    /**
     * Tasks add themselves when created and are removed when they finish or when they are
     * cancelled through cancelPreviousTask.
     */
    private List<LoadFilteredThumbnailTask> mRunningTaskList = new ArrayList<>();
    private String cacheKeyPrefix;
    private ExecutorService mExecutor = Executors.newCachedThreadPool();
    private boolean firstItemSkipped;
    private boolean strengthMode;

    protected ImageFilterAdapter() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterItem item) {
        convertFilter(helper, item);
    }

    protected void convertFilter(BaseViewHolder helper, FilterItem item) {
        // The row's context is captured here because the background task later uses mContext to
        // build the filter applier.
        mContext = helper.itemView.getContext();
        final int position = helper.getAdapterPosition();
        final int type = item.getItemType();
        switch (type) {
            // Types 2 and 3 are real filters; the two extreme integer values are the settings and
            // shop entries handled below.
            case 2:
            case 3:
                helper.setText(R.id.filter_name,
                        TextFormatUtils.isEqual(item.getName(), "Original") ?
                                mContext.getResources().getString(com.jalralin.instashot.R.string.original) :
                                item.getName());

                ScreenUtils.applyFont((TextView) helper.getView(R.id.filter_name), mContext);
                // Keys depend on position, so a cached thumbnail belongs to a slot in the list and
                // not to a filter.
                String key = cacheKeyPrefix + position;
                Bitmap bitmap = mThumbnailStore.get(key);
                final ImageView imageView = helper.getView(R.id.filter_thumb);
                // Runs before a new task is tagged, so a recycled ImageView stops waiting on the
                // work of the row it showed before.
                cancelPreviousTask(imageView, key);
                // No task is started while the source bitmap is invalid, so the row keeps whatever
                // image the view already holds.
                if (bitmap == null && BitmapUtils.isValid(mSourceBitmap)) {
                    final LoadFilteredThumbnailTask task = new LoadFilteredThumbnailTask(imageView, key, item, mThumbnailStore);
                    imageView.setTag(task);
                    task.executeOnExecutor(mExecutor);
                }
                if (BitmapUtils.isValid(bitmap)) {
                    imageView.setImageBitmap(bitmap);
                }
                helper.setBackgroundColor(R.id.filter_name, item.getBackgroundColor());
                helper.setBackgroundColor(R.id.filter_thumb_cover, item.getBackgroundColor());
                // The cover shows only on the selected row, tinted with the item's background
                // colour.
                helper.setVisible(R.id.filter_thumb_cover, position == selectedPosition);
                if (strengthMode) {
                    // Strength is hidden on non-selected rows, and on position 1 unless
                    // firstItemSkipped is set; otherwise it shows intensity as a percentage, so
                    // 0.75 becomes "75".
                    if ((position == 1 && !firstItemSkipped) || position != selectedPosition) {
                        helper.setVisible(R.id.filter_strength, false);
                    } else {
                        helper.setVisible(R.id.filter_strength, true);
                        helper.setText(R.id.filter_strength, "" + (int) (item.getProperties().getIntensity() * 100.0F));
                    }
                } else {
                    if (item.getProperties().isAdjustable()) {
                        helper.setVisible(R.id.filter_strength, position == selectedPosition);
                        // The value is truncated toward zero and then floored at 0, so -3.7 shows
                        // "0" and 42.9 shows "42".
                        helper.setText(R.id.filter_strength, "" + Math.max((int) item.getProperties().getValue(), 0));
                    } else {
                        helper.setVisible(R.id.filter_strength, false);
                    }
                }
                break;
            case Integer.MAX_VALUE:
                helper.setVisible(R.id.new_mark_filter, false);
                helper.setImageResource(R.id.filter_other, com.jalralin.instashot.R.drawable.icon_setting);
                break;
            case Integer.MIN_VALUE:
                helper.setImageResource(R.id.filter_other, com.jalralin.instashot.R.drawable.icon_shopping);
                break;
        }
    }

    /**
     * Returns false and keeps the task when its key ends with the requested key, meaning the view
     * is already loading this slot. Otherwise the task is cancelled and dropped from the running
     * list.
     */
    private boolean cancelPreviousTask(ImageView imageView, String key) {
        LoadFilteredThumbnailTask task = (LoadFilteredThumbnailTask) imageView.getTag();
        if (task == null) return true;
        if (task.taskKey.endsWith(key)) return false;
        Log.d("ImageFilterAdapter", "cancelTask:" + key);
        task.cancel(true);
        mRunningTaskList.remove(task);
        return true;
    }

    /**
     * Builds one filtered thumbnail off the main thread. A weak reference to the view lets a
     * recycled or destroyed row be collected while the work is still running.
     */
    private class LoadFilteredThumbnailTask extends BaseAsyncTask<Void, Void, Bitmap> {
        private final String taskKey;
        private final ImageCache thumbnailStore;
        private final FilterItem filterItem;
        private final WeakReference<ImageView> viewRef;

        public LoadFilteredThumbnailTask(ImageView imageView, String key, FilterItem item, ImageCache thumbnailStore) {
            Log.d("", "LoadFilteredThumbnailTask:" + key);
            this.viewRef = new WeakReference<>(imageView);
            this.taskKey = key;
            this.filterItem = item;
            this.thumbnailStore = thumbnailStore;
            mRunningTaskList.add(this);
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            Log.d("", "doInBackground start:" + taskKey);
            Bitmap bitmap = null;
            // The applier is shared and stateful, since it applies a filter and then reads the
            // result, so two threads must never run these steps together.
            filterLock.lock();
            try {
                if (BitmapUtils.isValid(mSourceBitmap)){
                    // Created once, on the first task, and bound to the source bitmap valid at
                    // that moment; a later change to mSourceBitmap is not applied to an applier
                    // that already exists.
                    if (mFilterApplyer == null) {
                        mFilterApplyer = new ImageFilterApplyer(mContext);
                        mFilterApplyer.setBitmap(mSourceBitmap);
                    }
                    mFilterApplyer.applyFilter(filterItem.getProperties());
                    bitmap = mFilterApplyer.getResult();
                } else {
                    LogUtils.e("", "Bitmap is recycled:" + taskKey);
                }
            } finally {
                filterLock.unlock();
            }
            Log.d("", "doInBackground end:" + taskKey);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            Log.d("", "onPostExecute:" + taskKey);
            // The task is removed before the cancel check, so cancelled tasks also leave the
            // running list.
            mRunningTaskList.remove(this);
            if (isCancelled()) return;
            if (bitmap == null) return;
            // The result is cached even if the view has moved on, so the next bind of this slot
            // finds it without filtering again.
            thumbnailStore.put(taskKey, bitmap);

            ImageView imageView = viewRef.get();
            if (imageView == null) return;
            LoadFilteredThumbnailTask task = (LoadFilteredThumbnailTask) imageView.getTag();
            // The view is drawn only if it is still tagged with this task, so a recycled row never
            // shows another slot's thumbnail.
            if (task != null && task == this) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
