/*
 * Callback run when a GDPR statement item is clicked, carrying that item's GdprStatementInputData.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners;

import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.GdprStatementInputData;

public interface GdprInputListenerInterface {
    void onGdprStatementClicked(GdprStatementInputData inputData);
}
