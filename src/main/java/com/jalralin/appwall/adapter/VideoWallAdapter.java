/*
 * Holds its own copy of the wall's files and lets a WallImageBinder size and fill each cell: the
 * binder gives the cell height when a holder is created and draws a file into it on bind.
 */
package com.jalralin.appwall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.popular.filepicker.entity.MediaFile;
import com.showhp.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.WallImageBinder;

/** The picker's wall: a square cell with the thumbnail of each video of the folder shown. */
public class VideoWallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final WallImageBinder binder;
    private final List<MediaFile> files = new ArrayList<>();

    public VideoWallAdapter(Context context, WallImageBinder binder) {
        this.context = context;
        this.binder = binder;
    }

    public void setMediaFiles(List<MediaFile> mediaFiles) {
        files.clear();
        // Because the files are copied, later changes to the caller's list do not show until
        // setMediaFiles runs again; notifyDataSetChanged then rebinds every cell.
        files.addAll(mediaFiles);
        notifyDataSetChanged();
    }

    /** The file at position, or null outside the list. */
    public MediaFile getMediaFile(int position) {
        // Guards against positions such as RecyclerView.NO_POSITION (-1), which a click can
        // report.
        return position >= 0 && position < files.size() ? files.get(position) : null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_wall_video_layout, parent, false);
        // The layout's root must be an ImageView; only its height is set here, and the width comes
        // from the layout.
        view.getLayoutParams().height = binder.getCellSize();
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        binder.bind(files.get(position), (ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
}
