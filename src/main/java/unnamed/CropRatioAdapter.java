package unnamed;

/** The crop panel's name for the shape list. */
public class CropRatioAdapter extends RatioAdapter {
    public CropRatioAdapter(boolean crop, OnRatioClickListener listener) {
        super(crop, listener);
    }

    public void setSelectedIndex(int index) {
        setSelectedPosition(index);
    }
}
