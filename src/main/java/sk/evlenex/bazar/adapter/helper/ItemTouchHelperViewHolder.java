package sk.evlenex.bazar.adapter.helper;

/**
 * Listener for moving and dismissing item action.
 *
 * @PACKAGE sk.evlenex.bazar.adapter.helper
 */

public interface ItemTouchHelperViewHolder {

    /**
     * Called when a drag or swipe starts. onItemClear is called when it ends.
     */
    void onItemSelected();

    void onItemClear();
}
