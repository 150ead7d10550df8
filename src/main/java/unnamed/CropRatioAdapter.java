/*
 * Fills the video crop panel's list with the shapes from RatioAdapter.items(crop), all shown as
 * item type 1 cells. A click marks the cell selected before telling the listener, so the highlight
 * and the listener agree on the position.
 */
package unnamed;

import com.jalralin.instashot.adapter.videoadapter.VideoCropAdapter;
import com.showhp.screenrecorder.R;

/** The video crop panel's shape list (see RatioAdapter), drawn by the video crop cells. */
public class CropRatioAdapter extends VideoCropAdapter {
    @SuppressWarnings("unchecked")
    public CropRatioAdapter(boolean crop, RatioAdapter.OnRatioClickListener listener) {
        addItemType(1, R.layout.item_ratio_cell_layout);
        setNewData(RatioAdapter.items(crop));
        setOnItemClickListener((adapter, view, position) -> {
            setSelectedPosition(position);
            listener.onRatioClick(position);
        });
    }

    /**
     * Highlights a shape without a click, so the listener is not called.
     */
    public void setSelectedIndex(int index) {
        setSelectedPosition(index);
    }
}
