/*
 * Binds each Directory of MediaFiles into a single row layout and asks the MediaImageLoader for a
 * square cover of a fixed pixel size.
 */
package com.jalralin.appwall.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.jalralin.appwall.MediaImageLoader;
import com.jalralin.instashot.adapter.base.XBaseAdapter;
import com.jalralin.instashot.adapter.base.XBaseViewHolder;
import com.popular.filepicker.entity.Directory;
import com.popular.filepicker.entity.MediaFile;
import com.showhp.screenrecorder.R;

/** The picker's folder list: each folder's first thumbnail, name and number of files. */
public class DirectoryWallAdapter extends XBaseAdapter<Directory<MediaFile>> {
    private final MediaImageLoader loader;
    private final int coverSize;

    public DirectoryWallAdapter(Context context, MediaImageLoader loader) {
        super(context);
        this.loader = loader;
        // 48dp in pixels, truncated: density 2.75 gives 132.
        this.coverSize = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_directory_layout;
    }

    @Override
    protected void convert(@NonNull XBaseViewHolder holder, Directory<MediaFile> directory) {
        holder.setText(R.id.directory_name, directory.getName());
        // The count shown is the number of entries in the folder's file list.
        holder.setText(R.id.directory_count, String.valueOf(directory.getFiles().size()));
        // A folder with no files skips the loader and leaves the cover view as it was; otherwise
        // the first file is the cover.
        if (!directory.getFiles().isEmpty()) {
            loader.loadImage(directory.getFiles().get(0), (ImageView) holder.getView(R.id.directory_cover),
                    coverSize, coverSize);
        }
    }
}
