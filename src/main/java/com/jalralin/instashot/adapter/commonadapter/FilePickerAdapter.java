/*
 * Feeds a RecyclerView of file entities through a single adapter delegate, with AsyncListDiffer
 * working out list changes off the main thread. Items match by path and count as unchanged while
 * their selection flag is equal, so toggling selection rebinds a row. Every created row gets a
 * fixed cell height, and a row that holds a trim image view also gets padding derived from that
 * height.
 */
package com.jalralin.instashot.adapter.commonadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.appwall.AppWallUtils;
import com.jalralin.utils.ScreenUtils;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter;
import com.popular.filepicker.entity.FileEntity;
import com.showhp.screenrecorder.R;

import java.util.List;

public class FilePickerAdapter extends AsyncListDifferDelegationAdapter<FileEntity> {
    /**
     * Identity is the file path and content equality checks only the selection flag, so a change
     * to any other field of an entity with the same path and selection does not rebind its row.
     */
    private static final DiffUtil.ItemCallback<FileEntity> ITEM_DIFF_CALLBACK = new DiffUtil.ItemCallback<FileEntity>() {
        @Override
        public boolean areItemsTheSame(@NonNull FileEntity oldItem, @NonNull FileEntity newItem) {
            return haveSamePath(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull FileEntity oldItem, @NonNull FileEntity newItem) {
            return haveSameSelection(oldItem, newItem);
        }

        public boolean haveSamePath(FileEntity oldItem, FileEntity item) {
            return TextUtils.equals(oldItem.getPath(), item.getPath());
        }

        public boolean haveSameSelection(FileEntity oldItem, FileEntity newItem) {
            return oldItem.isSelected() == newItem.isSelected();
        }
    };

    private int itemHeight;
    private int thumbnailPadding;

    public FilePickerAdapter(Context context, AdapterDelegate<List<FileEntity>> delegate) {
        super(ITEM_DIFF_CALLBACK);
        delegatesManager.addDelegate(delegate);

        itemHeight = AppWallUtils.getCellSize(context);
        thumbnailPadding = ScreenUtils.dpToPx(context, 32.0f);
    }

    /**
     * Every position reports type 0, the type the delegate manager gives the first delegate added,
     * so all rows go to the delegate passed to the constructor.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);

        holder.itemView.getLayoutParams().height = itemHeight;

        View trimImageView = holder.itemView.findViewById(R.id.trimImageView);
        if (trimImageView != null) {
            // Inner padding is a quarter of the cell minus half of the 32 dp thumbnail padding; a
            // 360 px cell at density 3 gives 90 - 48 = 42 px on each side.
            int itemPadding = itemHeight / 4;
            int contentPadding = itemPadding - (thumbnailPadding / 2);
            trimImageView.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        }
        return holder;
    }
}
