/*
 * Receives a count of items inserted at a given position.
 */
package sk.evlenex.bazar.adapter;

public interface ListUpdateCallbackExtended {
    public void onInserted(int position, int count);
}
