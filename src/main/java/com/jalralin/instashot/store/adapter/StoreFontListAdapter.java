/*
 * Binds font store rows from StoreElements, which must be FontElements because convert casts them
 * through getFontElement. convert redraws each row from scratch by checking whether the font's
 * file exists. The showDownload* methods let a caller change one holder that is already bound
 * while a download runs: start shows the bar at 0 and hides the button, progress moves the bar,
 * and success or failure hides the bar and brings the button back with its label.
 */
package com.jalralin.instashot.store.adapter;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.jalralin.instashot.adapter.base.XBaseAdapter;
import com.jalralin.instashot.adapter.base.XBaseViewHolder;
import com.jalralin.instashot.store.element.FontElement;
import com.jalralin.instashot.store.element.StoreElement;
import com.showhp.screenrecorder.R;

import unnamed.StoreFontListPresenter;

/**
 * The font store's rows: the font's name (its banner) and a download button that shows the
 * download's progress and then that the font is there.
 */
public class StoreFontListAdapter extends XBaseAdapter<StoreElement> {

    public StoreFontListAdapter(Context context, Fragment fragment) {
        super(context);
    }

    @Override
    protected void convert(XBaseViewHolder holder, StoreElement item) {
        FontElement font = item.getFontElement();
        // Checked on every bind rather than stored, so a row rebound after a download shows the
        // downloaded label.
        boolean downloaded = StoreFontListPresenter.getFontFile(mContext, font).exists();
        // Clicks on the banner and the button go to the adapter's child-click listener. The
        // progress bar is hidden here on every bind, so only showDownloadStart makes it visible
        // again.
        holder.setText(R.id.store_banner, font.name)
                .setText(R.id.btn_buy, downloaded ? R.string.store_font_downloaded : R.string.store_font_download)
                .setGone(R.id.download_progress, false)
                .addOnClickListener(R.id.store_banner, R.id.btn_buy);
    }

    public void showDownloadStart(XBaseViewHolder holder) {
        holder.setGone(R.id.download_progress, true).setGone(R.id.btn_buy, false);
        ((ProgressBar) holder.getView(R.id.download_progress)).setProgress(0);
    }

    public void showDownloadProgress(XBaseViewHolder holder, int progress) {
        ((ProgressBar) holder.getView(R.id.download_progress)).setProgress(progress);
    }

    public void showDownloadSuccess(XBaseViewHolder holder) {
        holder.setGone(R.id.download_progress, false).setGone(R.id.btn_buy, true)
                .setText(R.id.btn_buy, R.string.store_font_downloaded);
    }

    public void showDownloadFailed(XBaseViewHolder holder) {
        holder.setGone(R.id.download_progress, false).setGone(R.id.btn_buy, true)
                .setText(R.id.btn_buy, R.string.store_font_download);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_store_font_layout;
    }
}
