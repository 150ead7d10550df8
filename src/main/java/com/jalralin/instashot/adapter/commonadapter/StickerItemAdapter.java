/*
 * Backs an AbsListView of stickers, building each cell at the sticker's own size and filling it
 * with a bitmap decoded at that size. Views are recycled through convertView, with a holder kept
 * in the view tag.
 */
package com.jalralin.instashot.adapter.commonadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.jalralin.baseutils.utils.BitmapUtils;
import com.jalralin.instashot.InstaShotApp;
import com.showhp.screenrecorder.R;

import java.util.List;

import unnamed.BitmapLoader;
import unnamed.Sticker;

public class StickerItemAdapter extends ArrayAdapter<Sticker> {

    public StickerItemAdapter(@NonNull Context context, @NonNull List<Sticker> data) {
        super(context, R.layout.sticker_item_layout, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StickerItemHolder viewHolder;
        Sticker sticker = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.sticker_item_layout, parent, false);
            // The cell size is fixed only when the view is first inflated, using the size of the
            // sticker at that position.
            convertView.setLayoutParams(new AbsListView.LayoutParams(sticker.getSize(), sticker.getSize()));
        }

        // The tag carries the holder, so the id lookups run once per view rather than on every
        // bind.
        viewHolder = (convertView.getTag() != null)
                ? (StickerItemHolder) convertView.getTag() : null;

        if (viewHolder == null) {
            viewHolder = new StickerItemHolder();
            viewHolder.layout = convertView.findViewById(R.id.sticker_layout);
            viewHolder.imageView = convertView.findViewById(R.id.sticker);
            convertView.setTag(viewHolder);
        }

        // Decoding runs on the calling thread each time the cell is bound, and only a valid bitmap
        // replaces the image.
        Bitmap bitmap = BitmapLoader.loadBitmap(sticker.getImagePath(InstaShotApp.getAppContext()), sticker.getSize());
        if (BitmapUtils.isValid(bitmap))
            viewHolder.imageView.setImageBitmap(bitmap);

        return convertView;
    }
}
