package sk.evlenex.bazar.adapter.helper;

/**
 * Interface methods used for implementing drag and dismiss gestures.
 *
 * @PACKAGE sk.evlenex.bazar.adapter.helper
 */

public interface ItemTouchHelperAdapter {

    /**
     * The callback ignores this result and always treats the move as done.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
