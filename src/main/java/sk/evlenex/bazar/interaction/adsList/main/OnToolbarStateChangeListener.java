/*
 * Callback that receives the new ToolbarState.
 */
package sk.evlenex.bazar.interaction.adsList.main;

public interface OnToolbarStateChangeListener {
    void onStateChange(ToolbarState toolbarState);

}
