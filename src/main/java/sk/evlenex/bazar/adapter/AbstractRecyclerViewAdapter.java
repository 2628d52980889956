/*
 * Keeps an in-memory list of items for a swipeable RecyclerView and hands each item to its holder
 * on bind. Each method that changes the list does so first and only then sends the matching notify
 * call, so the RecyclerView sees the new size when it reacts.
 */
package sk.evlenex.bazar.adapter;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractRecyclerViewAdapter<T extends AbstractItemHolder<B>, B> extends RecyclerSwipeAdapter<T> {

    private ArrayList<B> listItems = new ArrayList<>();

    public void add(int position, B item) {
        listItems.add(position, item);
        notifyItemInserted(position);
    }

    public void addAll(List<B> listItems) {
        // clear() already reports the removed range, and the full refresh below then covers the
        // newly added items.
        clear();
        this.listItems.addAll(listItems);
        notifyDataSetChanged();
    }

    public void clear() {
        int size = listItems.size();
        listItems.clear();
        notifyItemRangeRemoved(0, size);
    }

    public B get(int position) {
        // A position at or past the end returns null instead of throwing.
        if (position >= listItems.size()) return null;
        return listItems.get(position);
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public void remove(int position) {
        if (position >= listItems.size()) return;
        listItems.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        holder.setItemList(listItems.get(position), position);
    }

    @Override
    public abstract int getSwipeLayoutResourceId(int position);

}
