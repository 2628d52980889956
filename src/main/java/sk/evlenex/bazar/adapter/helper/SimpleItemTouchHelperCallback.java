/*
 * Sets up drag and swipe for a RecyclerView through ItemTouchHelper. It picks the allowed drag and
 * swipe directions from the layout manager, and passes each move or swipe to an
 * ItemTouchHelperAdapter as adapter positions. Holders that implement ItemTouchHelperViewHolder
 * are told when a drag or swipe starts (onSelectedChanged) and when it ends (clearView).
 * Long-press dragging and swiping are both enabled.
 */
package sk.evlenex.bazar.adapter.helper;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemTouchHelper callback implementation. Defines capabilities of the ItemTouchHelper
 * which provides swipe and drag functionality for provided recyclerView.
 *
 * @PACKAGE sk.evlenex.bazar.adapter.helper
 */

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final String TAG = "(Bazar.sk) " + getClass().getSimpleName();

    private final ItemTouchHelperAdapter adapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The grid check comes first because GridLayoutManager is a subclass of
        // LinearLayoutManager; checked the other way round, a grid would fall into the linear
        // branch. Grids drag in four directions and never swipe.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                    ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            // A horizontal list drags along start/end only and has no swipe, since a sideways
            // swipe would clash with the drag axis.
            if (((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                final int dragFlags = ItemTouchHelper.START | ItemTouchHelper.END;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }
        }

        // A vertical list, or any other layout manager, drags up/down and dismisses by swiping
        // toward start or end.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX,
                            float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // A move between rows of different view types is refused, so an item cannot be dropped
        // onto a row of another kind.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        // Only a drag or swipe that is starting notifies the holder; the end of the gesture
        // reaches it through clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is read at swipe time, so it reflects any moves made earlier in the list.
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }
}
