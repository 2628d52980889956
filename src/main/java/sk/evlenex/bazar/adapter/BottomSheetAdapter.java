/*
 * Gives a RecyclerView the rows of a menu held in a list: onCreateViewHolder inflates a row,
 * ItemHolder looks up its three views once, and onBindViewHolder fills them from the item at that
 * position and wires the tap.
 */
package sk.evlenex.bazar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.data.BottomSheetListData;

/**
 * Rows of the bottom sheet menu: icon and title of each item in simple_item_layout. A tap on a
 * row is passed to the listener with the row's item.
 */
public class BottomSheetAdapter extends RecyclerView.Adapter<BottomSheetAdapter.ItemHolder> {

    public interface OnItemClickListener {
        void onItemClick(BottomSheetListData data);
    }

    /**
     * The list is kept as passed in. getItemCount and binding read it directly, so changes to it
     * show only after the caller notifies the adapter.
     */
    private final List<BottomSheetListData> items;
    private final OnItemClickListener onItemClickListener;

    public BottomSheetAdapter(List<BottomSheetListData> items, OnItemClickListener onItemClickListener) {
        this.items = items;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        BottomSheetListData data = items.get(position);
        // Items without an icon (resource 0) show the title alone.
        holder.image.setImageResource(data.getDrawableResource());
        holder.image.setVisibility(data.getDrawableResource() == 0 ? View.GONE : View.VISIBLE);
        holder.text.setText(data.getTitle());
        // The row layout's counter view is not used by this menu. It is hidden on every bind,
        // recycled rows included.
        holder.counts.setVisibility(View.GONE);
        // The click listener is set on each bind, so a recycled row reports its current item and
        // not the one it held before.
        holder.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(data));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView text;
        final TextView counts;

        ItemHolder(View view) {
            super(view);
            // The lookups run once per holder and not on every bind.
            image = view.findViewById(R.id.simple_item_image);
            text = view.findViewById(R.id.simple_item_text);
            counts = view.findViewById(R.id.simple_item_counts);
        }
    }
}
