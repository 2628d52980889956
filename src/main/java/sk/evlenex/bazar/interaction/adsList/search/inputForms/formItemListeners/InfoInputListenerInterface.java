/*
 * Callback for a click on an info item; it takes no arguments.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners;

public interface InfoInputListenerInterface {
    void onInfoClick();
}
