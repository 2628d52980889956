/*
 * Compares two lists of LoadableItem for RecyclerView's DiffUtil.
 */
package sk.evlenex.bazar.interaction.adsList;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import sk.evlenex.isbase.model.LoadableItem;

public class LoadableItemDiffCallback<ITEM extends LoadableItem> extends DiffUtil.Callback {
    private final List<ITEM> oldList, newList;

    public LoadableItemDiffCallback(List<ITEM> oldList, List<ITEM> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Two entries are treated as the same item when their getUniqueId values are equal, so
        // DiffUtil can detect moves and updates by that id.
        return oldList.get(oldItemPosition).getUniqueId().equals(newList.get(newItemPosition).getUniqueId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ITEM newItem = newList.get(newItemPosition);
        ITEM oldItem = oldList.get(oldItemPosition);
        // Contents count as unchanged when getIdentifier matches, so a changed field that leaves
        // the identifier alone produces no change notification.
        return oldItem.getIdentifier().equals(newItem.getIdentifier());
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // DiffUtil.Callback's default payload is null, so a changed item is rebound in full.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
