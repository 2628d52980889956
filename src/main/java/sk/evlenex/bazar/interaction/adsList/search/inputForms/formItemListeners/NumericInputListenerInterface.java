/*
 * Callback for saving numeric input, passing the NumericInputData together with a separate
 * reporterValue string.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners;

import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.NumericInputData;

public interface NumericInputListenerInterface {
    void onSaveData(NumericInputData inputData, String reporterValue);
}
