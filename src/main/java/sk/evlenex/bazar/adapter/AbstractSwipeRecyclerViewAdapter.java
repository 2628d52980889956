/*
 * Holds the items of a swipeable RecyclerView and replaces them either all at once or through a
 * DiffUtil diff computed on a background thread. Every swapItems overload ends in the last one,
 * which diffs serialized copies of the current and new lists and then, on the main thread, refills
 * the list with deep copies of the new items and dispatches the diff. A shared dataVersion counter
 * ties each background diff to the swap that started it, so only the newest pending swap is
 * applied. Deep copies come from deepClone, which round-trips objects through Java serialization.
 */
package sk.evlenex.bazar.adapter;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes.Mode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import sk.evlenex.bazar.adapter.resourceHolder.CategoryImageResourcesHolder;
import sk.evlenex.bazar.interaction.adsList.LoadableItemDiffCallback;
import sk.evlenex.isbase.model.LoadableItem;
import sk.evlenex.isbase.util.Logger;

public abstract class AbstractSwipeRecyclerViewAdapter<ITEM_HOLDER extends AbstractItemHolder<ITEM>, ITEM extends LoadableItem> extends RecyclerSwipeAdapter<ITEM_HOLDER> {

    private int dataVersion = 0;

    private CategoryImageResourcesHolder categoryImageResourcesHolder;

    private List<ITEM> listItems = new ArrayList<>();

    public AbstractSwipeRecyclerViewAdapter() {
        super();
        // Single mode lets only one row stay swiped open at a time.
        setMode(Mode.Single);
        categoryImageResourcesHolder = new CategoryImageResourcesHolder();
    }

    /**
     * Copies an object by writing it to a byte array with Java serialization and reading it back,
     * so the result shares no objects with the input. Any failure, such as a non-Serializable
     * object anywhere in the graph, is logged and yields null.
     */
    @Nullable
    public static Object deepClone(Object object) {
        try {
            ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteOutputStream);
            objectOutputStream.writeObject(object);
            ByteArrayInputStream byteInputStream = new ByteArrayInputStream(byteOutputStream.toByteArray());
            ObjectInputStream objectinputstream = new ObjectInputStream(byteInputStream);
            return objectinputstream.readObject();
        }
        catch (Exception e) {
            Logger.e(AbstractSwipeRecyclerViewAdapter.class.getSimpleName(), "Probably interface Serializable not implemented", e);
            e.printStackTrace();
            return null;
        }
    }

    @NonNull
    @Override
    public abstract int getSwipeLayoutResourceId(int position);

    @Override
    public void onBindViewHolder(ITEM_HOLDER holder, int position) {
        holder.setItemList(get(position), position);
    }

    /**
     * Stores a deep copy of each item, so later changes to the caller's objects do not reach the
     * adapter. An item that cannot be cloned is stored as null.
     */
    public void copyDataSetToAdapter(List<ITEM> newList) {
        listItems.clear();
        for (ITEM item : newList) {
            listItems.add((ITEM) deepClone(item));
        }
        this.notifyDataSetChanged();
    }

    public ITEM get(int position) {
        if (position >= listItems.size()) return null;
        return listItems.get(position);
    }

    @Override
    public int getItemCount() {
        // listItems becomes null after a swap with a null update, so the count falls back to zero
        // in that state.
        if (listItems != null) {
            return listItems.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns the live list rather than a copy, and changes made through it send no notify calls.
     */
    public List<ITEM> getListItems() {
        return listItems;
    }

    public int getPosition(String adId) {
        // Returns 0 both for an empty list and for an identifier that is not found, so a 0 result
        // alone does not prove that the first item matched; only the log tells the cases apart.
        if (listItems.isEmpty()) {
            Logger.d(AbstractSwipeRecyclerViewAdapter.class.getSimpleName(), "list position required, when list is empty", new IndexOutOfBoundsException());
            return 0;
        }

        int listSize = listItems.size();
        for (int i = 0; i < listSize; i++) {
            // When identifiers repeat, the first matching item wins.
            if (listItems.get(i).getIdentifier().equals(adId)) {
                return i;
            }
        }
        Logger.e(AbstractSwipeRecyclerViewAdapter.class.getSimpleName(), "Item was not found, item is not in the list", new NullPointerException());
        return 0;
    }

    /**
     * Unlike copyDataSetToAdapter, this keeps the caller's item objects themselves rather than
     * clones.
     */
    public void notifyDataSetChanged(List<ITEM> itemList) {
        this.listItems.clear();
        listItems.addAll(itemList);
        this.notifyDataSetChanged();
    }

    public void setPreviewCategoryImage(long categoryId, ImageView categoryImageView) {
        categoryImageResourcesHolder.setImageToImageView(categoryId, categoryImageView);
    }

    public interface AfterSwapListener {
        void execute();
    }

    public void swapItems(List<ITEM> newState, boolean detectMoves, @Nullable AfterSwapListener afterSwapListener) {
        // A no-op extended callback is passed, so the adapter still gets all notifications but
        // nothing extra runs on insert.
        swapItems(newState, detectMoves, (newPosition, count) -> {
        }, afterSwapListener);
    }

    public void swapItems(List<ITEM> newState, boolean detectMoves) {
        swapItems(newState, detectMoves, (newPosition, count) -> {
        }, null);
    }

    /**
     * function is swapping item list
     *
     * @param detectMoves whether the diff should detect items moved to a new position
     */
    public void swapItems(List<ITEM> newState, boolean detectMoves, @Nullable ListUpdateCallbackExtended listUpdateCallbackExtended) {
        swapItems(newState, detectMoves, listUpdateCallbackExtended, null);
    }

    /**
     * function is swapping item list
     *
     * @param detectMoves whether the diff should detect items moved to a new position
     */
    public void swapItems(List<ITEM> newState, boolean detectMoves, @Nullable ListUpdateCallbackExtended listUpdateCallbackExtended, @Nullable AfterSwapListener afterSwapListener) {
        // Wraps the adapter's own notify calls in a ListUpdateCallback; only insertions are also
        // forwarded to the extended callback, with the same position and count.
        swapItems(newState, detectMoves, new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                notifyItemRangeInserted(position, count);
                if (listUpdateCallbackExtended != null) {
                    listUpdateCallbackExtended.onInserted(position, count);
                }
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
     * function is swapping item list
     *
     * @param detectMoves whether the diff should detect items moved to a new position
     * @param afterSwapListener executed after the adapter has been changed
     */
    @SuppressLint("StaticFieldLeak")
    public void swapItems(final List<ITEM> update, boolean detectMoves, final ListUpdateCallback listUpdateCallback, @Nullable AfterSwapListener afterSwapListener) {
        // An empty update skips the diff entirely: the list is cleared and a full refresh is sent
        // at once.
        if (update != null && update.isEmpty()) {
            // a diff still running in the background must not overwrite the cleared list
            dataVersion++;
            if (listItems != null) {
                listItems.clear();
            }
            notifyDataSetChanged();
            return;
        }
        // Each swap takes a new version number. For example, if swap A gets 3 and swap B gets 4
        // before A's diff finishes, A's onPostExecute sees 3 != 4 and discards its result.
        final int startVersion = ++dataVersion;

        // Short-circuit making a diff if we've just been initialized fresh
        if (listItems == null) {
            if (update == null) {
                return;
            }
            // Takes a shallow copy of the caller's list, not the list itself.
            listItems = new ArrayList<>(update);
            // notify last, after list is updated
            notifyDataSetChanged();
            return;
        }

        // short-circuit if one or more of the lists are null
        if (update == null) {
            int countRemoved = listItems.size();
            // A null update leaves listItems null. The next non-empty swap then fills it
            // through the branch above.
            listItems = null;
            // notify last, after list is updated
            notifyItemRangeRemoved(0, countRemoved);
            return;
        }

        // Perform a diff on a background thread
        new AsyncTask<Void, Void, DiffUtil.DiffResult>() {

            @Override
            protected DiffUtil.DiffResult doInBackground(Void... voids) {
                // The diff compares serialized copies made at the start of the background work,
                // not the live lists. If a copy fails, an empty list takes its place; with an
                // empty old list, the diff reports every new item as inserted.
                List<ITEM> cloneListItems = (List<ITEM>) deepClone(listItems);
                List<ITEM> cloneUpdate = (List<ITEM>) deepClone(update);
                DiffUtil.DiffResult result = DiffUtil.calculateDiff(new LoadableItemDiffCallback<ITEM>(
                        cloneListItems != null ? cloneListItems : new ArrayList<>(),
                        cloneUpdate != null ? cloneUpdate : new ArrayList<>()), detectMoves);

                return result;
            }

            @Override
            protected void onPostExecute(DiffUtil.DiffResult diffResult) {
                if (startVersion != dataVersion) {
                    // ignore update, adapter was changed in the meantime
                    return;
                }
                // The list is refilled before dispatching, so holders bound during the notify
                // calls read the new items. Each item is stored as a deep copy of the update.
                listItems.clear();
                for (ITEM item : update) {
                    listItems.add((ITEM) deepClone(item));
                }
                diffResult.dispatchUpdatesTo(listUpdateCallback);

                // The after-swap listener runs only when this diff is applied, after all
                // notifications; a discarded or short-circuited swap never calls it.
                if (afterSwapListener != null) {
                    afterSwapListener.execute();
                }

            }
        }.execute();
    }
}
