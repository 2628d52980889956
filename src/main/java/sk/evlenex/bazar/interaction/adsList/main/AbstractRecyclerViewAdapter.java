package sk.evlenex.bazar.interaction.adsList.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import sk.evlenex.bazar.adapter.AbstractItemHolder;
import sk.evlenex.bazar.adapter.ListUpdateCallbackExtended;
import sk.evlenex.bazar.adapter.resourceHolder.CategoryImageResourcesHolder;
import sk.evlenex.bazar.interaction.adsList.LoadableItemDiffCallback;
import sk.evlenex.isbase.model.LoadableItem;
import sk.evlenex.isbase.util.Logger;

/**
 * The implementation of RecyclerView.Adapter.<br>
 * <br><br>
 * This class includes adding pages and swapping the whole list.<br>
 * Swapping the whole list is implemented with DiffUtil.
 *
 * @param <ITEM_HOLDER> Implementation of {@link AbstractItemHolder}.
 */
public abstract class AbstractRecyclerViewAdapter<ITEM_HOLDER extends AbstractItemHolder<ITEM>, ITEM extends LoadableItem>
        extends RecyclerView.Adapter<ITEM_HOLDER> {

    private LayoutInflater layoutInflater;
    private List<ITEM> listItems;
    private int dataVersion = 0;

    private CategoryImageResourcesHolder categoryImageResourcesHolder;

    /**
     * Default constructor in which arrayList is initialized and layoutInflater is get from the context.
     * The holder of category preview images is created as well.
     *
     * @param context from which the layout inflater is get.
     */
    AbstractRecyclerViewAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        listItems = new ArrayList<>();
        categoryImageResourcesHolder = new CategoryImageResourcesHolder();
    }

    // Deep copy through Java serialization; returns null when the object cannot be serialized.
    private static Object deepClone(Object object) {
        // The object goes through a full in-memory serialize and deserialize round trip, so its
        // whole object graph has to be Serializable. Any failure is logged and yields null, and an
        // item stored from that result is null.
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            return ois.readObject();
        } catch (Exception e) {
            Logger.e(AbstractRecyclerViewAdapter.class.getSimpleName(),
                    "Probably interface Serializable not implemented", e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds the item to the end of the RecyclerView adapter list.
     * And notifies the adapter, that the item was added.
     *
     * @param listItems items that should be added.
     */
    public void addPageToTheEndOfTheList(ArrayList<ITEM> listItems) {
        // A null page leaves the list unchanged and sends no notification.
        if (listItems == null)
            return;
        // Each item is appended and announced on its own. With 3 existing rows and 2 new items,
        // insertions are reported at positions 3 and then 4.
        for (var listItem : listItems) {
            this.listItems.add(listItem);
            notifyItemInserted(this.listItems.size() - 1);
        }
    }

    /**
     * Get an item from the list.
     * Returns null, when index is bigger than a list.
     *
     * @param position position of the item.
     * @return Item or null.
     */
    public ITEM get(int position) {
        // Positions at or past the end return null, and onBindViewHolder passes that null on to
        // the holder.
        if (position >= listItems.size()) return null;

        return listItems.get(position);
    }

    /**
     * Get the size of the RecyclerView adapter list.
     *
     * @return Size or 0, when listItems is null.
     */
    @Override
    public int getItemCount() {
        // listItems becomes null after a swap with a null list, so the count falls back to 0.
        if (listItems != null)
            return listItems.size();
        return 0;
    }

    /**
     * Get a layout inflater from the RecyclerView adapter.
     *
     * @return get {@link LayoutInflater}
     */
    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    /**
     * Returns list of items for ITEM. The list can be empty,
     * and is null after the list was swapped with null.
     *
     * @return list of items for ITEM.
     */
    public List<ITEM> getListItems() {
        return listItems;
    }

    /**
     * With identifier, the position in the list will be found.
     * <br><br>
     * First, the list is checked for emptiness.
     * <br>
     * Then identifier and list end are checked.
     * <br><br>
     * Identifier is a parameter of ITEM.
     *
     * @param identifier from ITEM.
     * @return position of the parameter in the list, or 0 when it is not found.
     */
    public int getPosition(String identifier) {
        // Both an empty list and an identifier that is not found return 0, so callers cannot tell
        // either case apart from the first row.
        if (listItems.isEmpty()) {
            Logger.d(AbstractRecyclerViewAdapter.class.getSimpleName(),
                    "list position required, when list is empty",
                    new IndexOutOfBoundsException());
            return 0;
        }

        int listSize = listItems.size();
        for (int i = 0; i < listSize; i++) {
            if (listItems.get(i).getIdentifier().equals(identifier))
                return i;
        }
        Logger.e(AbstractRecyclerViewAdapter.class.getSimpleName(),
                "Item was not found, item is not in the list",
                new NullPointerException());

        return 0;
    }

    /**
     * Sets new listItems into the RecyclerView adapter and notifies, that the data has changed.
     *
     * @param listItems items that should be set.
     */
    public void notifyDataSetChanged(List<ITEM> listItems) {
        // The contents are replaced in place, so any reference obtained earlier from getListItems
        // sees the new items.
        this.listItems.clear();
        this.listItems.addAll(listItems);
        notifyDataSetChanged();
    }

    /**
     * Adds a specific resource (by category ID) to a specific view as an image.
     *
     * @param categoryID categoryID for resource.
     * @param imageView  a view which will get the image.
     */
    void setPreviewCategoryImage(long categoryID, ImageView imageView) {
        categoryImageResourcesHolder.setImageToImageView(categoryID, imageView);
    }

    /**
     * Swap the whole list with new list, without an extended callback.
     *
     * @param updatedItemList new updated list
     * @param detectMovements enable, or disable movement detection
     * @param afterSwapListener is called, when swapItems ended.
     * @see #swapItems(List, boolean, ListUpdateCallbackExtended, AfterSwapListener)
     */
    public void swapItems(List<ITEM> updatedItemList, boolean detectMovements, AfterSwapListener afterSwapListener) {
        // A no-op callback is passed so that the extended callback is never null on this path.
        swapItems(updatedItemList, detectMovements, (position, count) -> {
        }, afterSwapListener);
    }

    @Override
    public void onBindViewHolder(ITEM_HOLDER holder, int position) {
        holder.setItemList(get(position), position);
    }

    /**
     * Swap the whole list with new list, without afterSwapListener.
     *
     * @param updatedItemList  new updated list
     * @param detectMovements enable, or disable movement detection
     * @see #swapItems(List, boolean, ListUpdateCallbackExtended, AfterSwapListener)
     */
    public void swapItems(List<ITEM> updatedItemList, boolean detectMovements) {
        swapItems(updatedItemList, detectMovements, (position, count) -> {
        }, null);
    }

    /**
     * Swap the whole list with new listUpdateCallbackExtend, without afterSwapListener.
     *
     * @param updatedItemList  new updated list
     * @param detectMovements enable, or disable movement detection
     * @param callbackExtended the ListUpdateCallbackExtended that will swap items
     * @see #swapItems(List, boolean, ListUpdateCallbackExtended, AfterSwapListener)
     */
    public void swapItems(List<ITEM> updatedItemList, boolean detectMovements,
                          ListUpdateCallbackExtended callbackExtended) {
        swapItems(updatedItemList, detectMovements, callbackExtended, null);
    }

    /**
     * Swap the whole list with new list.<br>
     * Delta of changes is calculated between old list and new list.<br>
     * After success operation, afterSwapListener is called.
     *
     * @param updatedItemList  new updated list.
     * @param detectMovements enable, or disable movement detection.
     * @param callbackExtended the ListUpdateCallbackExtended that will swap items.
     * @param afterSwapListener is called, when swapItems ended.
     * @see DiffUtil
     */
    public void swapItems(List<ITEM> updatedItemList, boolean detectMovements,
                          ListUpdateCallbackExtended callbackExtended, AfterSwapListener afterSwapListener) {
        swapItems(updatedItemList, detectMovements, new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                // Only insertions are forwarded to callbackExtended. Removals, moves and changes
                // are reported to RecyclerView only.
                notifyItemRangeInserted(position, count);
                if (callbackExtended != null)
                    callbackExtended.onInserted(position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                notifyItemRangeRemoved(position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                notifyItemMoved(fromPosition, toPosition);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                notifyItemRangeChanged(position, count, payload);
            }
        }, afterSwapListener);
    }

    /**
     * Swaps the whole list; the difference is calculated in a background task.
     *
     * @param updatedItemList  new updated listItems.
     * @param detectMovements enable, or disable movement detection.
     * @param updateCallback swapping items.
     * @param swapItemsCallback called after the swap was applied.
     * @see #swapItems(List, boolean, ListUpdateCallbackExtended, AfterSwapListener)
     */
    @SuppressLint("StaticFieldLeak")
    public void swapItems(List<ITEM> updatedItemList, boolean detectMovements, ListUpdateCallback updateCallback,
                          AfterSwapListener swapItemsCallback) {
        // updatedItemList is empty
        if (updatedItemList != null && updatedItemList.isEmpty()) {
            ++dataVersion;
            if (this.listItems == null)
                this.listItems = new ArrayList<>();
            else
                this.listItems.clear();
            notifyDataSetChanged();
        } else {
            // Every swap that takes this branch gets a new version, including one that returns
            // early. A diff still running from an earlier swap then sees a different version and
            // drops its result.
            final int startVersion = ++dataVersion;
            // no oldItemList before
            if (listItems == null) {
                // When both the old and new lists are null, nothing is shown and no notification
                // is sent.
                if (updatedItemList == null) return;
                // A shallow copy of the caller's list is taken, so later clear and add calls on
                // listItems do not touch the caller's list.
                listItems = new ArrayList<>(updatedItemList);
                notifyDataSetChanged();
                // updatedItemList is null
            } else if (updatedItemList == null) {
                // The old size is read before the field is nulled, so the removal covers every old
                // row. For example, 5 rows give notifyItemRangeRemoved(0, 5), and getItemCount
                // then returns 0.
                final int oldSize = listItems.size();
                listItems = null;
                notifyItemRangeRemoved(0, oldSize);
                // updated itemList is here and the oldItemList is here
            } else {
                // The anonymous task holds a reference to this adapter until it completes.
                final List<ITEM> oldItemList = new ArrayList<>(listItems);
                new AsyncTask<Void, Void, DiffUtil.DiffResult>() {
                    @Override
                    protected DiffUtil.DiffResult doInBackground(Void... voids) {
                        // The diff runs off the main thread and reads a copy of the old list and
                        // updatedItemList. updatedItemList should not change until onPostExecute has run.
                        return DiffUtil.calculateDiff(new LoadableItemDiffCallback<ITEM>(oldItemList,
                                updatedItemList), detectMovements);
                    }

                    @Override
                    protected void onPostExecute(DiffUtil.DiffResult result) {
                        // a newer swap was started in the meantime
                        if (startVersion != dataVersion) return;
                        // The list is refilled in place only after the diff has finished. That way
                        // the counts RecyclerView sees while the updates are dispatched match the
                        // new data.
                        listItems.clear();
                        //noinspection unchecked,CollectionAddAllCanBeReplacedByConstructor
                        for (var item : ((List<LoadableItem>) updatedItemList))
                            //noinspection unchecked
                            listItems.add((ITEM) deepClone(item));
                        // Updates are dispatched only after the new contents are stored, because
                        // the adapter is read back while the notifications are handled.
                        result.dispatchUpdatesTo(updateCallback);
                        if (swapItemsCallback != null)
                            swapItemsCallback.execute();
                    }
                }.execute();
            }
        }
    }

    public interface AfterSwapListener {
        void execute();
    }
}
