package sk.evlenex.bazar.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import sk.evlenex.isbase.model.LoadableItem;

/**
 * List adapter over LoadableItems: submitList computes the changes off the main thread, with
 * compareIdTo telling whether two items are the same entry and compareContentTo whether it has
 * changed. Each holder gets its item in setItemList.
 */
public abstract class AbstractBaseRecyclerViewAdapter<ITEM_HOLDER extends AbstractItemHolder<ITEM>, ITEM extends LoadableItem>
        extends ListAdapter<ITEM, ITEM_HOLDER> {

    private final LayoutInflater layoutInflater;

    public AbstractBaseRecyclerViewAdapter(Context context) {
        super(new DiffUtil.ItemCallback<ITEM>() {
            @Override
            public boolean areItemsTheSame(@NonNull ITEM oldItem, @NonNull ITEM newItem) {
                return oldItem.compareIdTo(newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull ITEM oldItem, @NonNull ITEM newItem) {
                return oldItem.compareContentTo(newItem);
            }
        });
        this.layoutInflater = LayoutInflater.from(context);
    }

    protected LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    @Override
    public void onBindViewHolder(@NonNull ITEM_HOLDER holder, int position) {
        holder.setItemList(getItem(position), position);
    }
}
