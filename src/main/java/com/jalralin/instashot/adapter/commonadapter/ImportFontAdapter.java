/*
 * Lists paths for a font import browser. Each row shows the file name with a folder or font icon,
 * and non-folder rows get a checkbox that is checked when the path is in fontPaths. Checkbox taps
 * go to the adapter's child-click listener. The caller updates the chosen list through
 * setFontPaths, which rebinds every row.
 */
package com.jalralin.instashot.adapter.commonadapter;

import android.content.Context;

import com.jalralin.baseutils.utils.FileUtils;
import com.jalralin.baseutils.utils.TextFormatUtils;
import com.jalralin.instashot.R;
import com.jalralin.instashot.adapter.base.XBaseAdapter;
import com.jalralin.instashot.adapter.base.XBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ImportFontAdapter extends XBaseAdapter<String> {

    private List<String> fontPaths = new ArrayList<>();

    public ImportFontAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(XBaseViewHolder holder, String item) {
        bindItem(holder, item);
    }

    public void setFontPaths(List<String> fontPaths) {
        // A null list is ignored, so the previous selection stays in place.
        if (fontPaths != null) {
            this.fontPaths = fontPaths;
            notifyDataSetChanged();
        }
    }

    protected void bindItem(XBaseViewHolder holder, String item) {
        // Decided from the path string by FileUtils.isDirectory; the checkbox is hidden for
        // folders.
        boolean isFolder = FileUtils.isDirectory(item);
        holder.setGone(R.id.checkbox, !isFolder)
                .addOnClickListener(R.id.checkbox)
                .setChecked(R.id.checkbox, fontPaths.contains(item))
                .setText(R.id.text, TextFormatUtils.getFileName(item))
                .setImageResource(R.id.icon, isFolder ? R.drawable.icon_fontfolder : R.drawable.icon_fontfile);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return com.showhp.screenrecorder.R.layout.item_import_font_layout;
    }
}
