/*
 * Fills an ImageCropAdapter with a fresh copy of one of two static shape tables and turns each tap
 * into a selection followed by a callback with the tapped position.
 */
package unnamed;

import com.jalralin.instashot.adapter.imageadapter.ImageCropAdapter;
import com.showhp.screenrecorder.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The horizontal list of shapes: the crop shapes (CropRatioData) when crop is true, else the
 * project's frame presets (RatioPresets). A tap marks the cell and reports its position; the
 * host may mark another through setSelectedPosition.
 */
public class RatioAdapter extends ImageCropAdapter {
    public interface OnRatioClickListener {
        void onRatioClick(int position);
    }

    public RatioAdapter(OnRatioClickListener listener) {
        // Without the flag the list shows the frame presets, not the crop shapes.
        this(false, listener);
    }

    public RatioAdapter(boolean crop, OnRatioClickListener listener) {
        // Cells of item type 1 are drawn with item_ratio_cell_layout.
        addItemType(1, R.layout.item_ratio_cell_layout);
        setNewData(items(crop));
        // The cell is marked before the listener runs, so the listener already sees the new
        // selection.
        setOnItemClickListener((adapter, view, position) -> {
            setSelectedPosition(position);
            listener.onRatioClick(position);
        });
    }

    static List<CropRatioItem> items(boolean crop) {
        // Arrays.asList only wraps the static array, so it is copied into an ArrayList. Adding or
        // removing cells then leaves the static tables as they are, though the item objects stay
        // shared.
        return new ArrayList<>(Arrays.asList(crop ? CropRatioData.ratios : RatioPresets.RATIOS));
    }
}
