package sk.evlenex.bazar.adapter.helper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Interface used to start dragging a {@link RecyclerView.ViewHolder} in a {@link androidx.recyclerview.widget.ItemTouchHelper}.
 *
 * @PACKAGE sk.evlenex.bazar.adapter.helper
 */

public interface OnStartDragListener {

    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder that to start dragging.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
