package com.pspdfkit.internal.ui.inspector;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import inspector.SwatchSelectionView;
import model.Swatch;

/**
 * Stand-in for the PDF SDK's swatch list adapter (the SDK is not served): a row in each swatch's
 * colour, the selected one marked as selected; a tap selects the swatch and tells the listener.
 */
public class SwatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<Swatch> swatches;
    private final SwatchSelectionView.OnSwatchSelectedListener listener;
    private Swatch selected;

    public SwatchAdapter(Context context, RecyclerView list, List<Swatch> swatches, Swatch selected, SwatchSelectionView.OnSwatchSelectedListener listener) {
        this.context = context;
        this.swatches = swatches;
        this.selected = selected;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return swatches.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = new View(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(48 * context.getResources().getDisplayMetrics().density)));
        return new RecyclerView.ViewHolder(row) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Swatch swatch = swatches.get(position);
        holder.itemView.setBackgroundColor(swatch.getColor());
        holder.itemView.setSelected(swatch.equals(selected));
        holder.itemView.setOnClickListener(view -> {
            selected = swatch;
            notifyDataSetChanged();
            listener.onSwatchSelected(swatch);
        });
    }
}
