package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.showhp.screenrecorder.R;

/**
 * The horizontal list of shapes: the crop shapes (CropRatioData) when crop is true, else the
 * project's frame presets (RatioPresets). A tap marks the cell and reports its position; the
 * host may mark another through setSelectedPosition.
 */
public class RatioAdapter extends RecyclerView.Adapter<RatioAdapter.Holder> {
    public interface OnRatioClickListener {
        void onRatioClick(int position);
    }

    private final boolean crop;
    private final OnRatioClickListener listener;
    private int selectedPosition;

    public RatioAdapter(OnRatioClickListener listener) {
        this(false, listener);
    }

    public RatioAdapter(boolean crop, OnRatioClickListener listener) {
        this.crop = crop;
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        return crop ? CropRatioData.ratios.length : RatioPresets.RATIOS.length;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder((TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ratio_cell_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        boolean selected = position == selectedPosition;
        holder.text.setText(crop ? CropRatioData.ratios[position].getText() : RatioPresets.RATIOS[position].name);
        holder.text.setSelected(selected);
        holder.text.setTextColor(selected ? Color.WHITE : Color.parseColor("#A8A8A8"));
        holder.text.setOnClickListener(v -> {
            int clicked = holder.getAdapterPosition();
            setSelectedPosition(clicked);
            listener.onRatioClick(clicked);
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
