/*
 * Adds bottom-bar control, namely hide, show and rebuild, to the base screen callbacks.
 */
package sk.evlenex.bazar.interaction;

public interface BaseMenuInteractionListener extends BaseInteractionListener {

    void hideBottomBar();

    void refreshBottomMenu();

    void showBottomBar();
}
