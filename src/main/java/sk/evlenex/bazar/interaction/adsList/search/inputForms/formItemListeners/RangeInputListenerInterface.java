/*
 * Callback for saving range input, passing the RangeInputData together with separate from and to
 * reporter strings.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners;

import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.RangeInputData;

public interface RangeInputListenerInterface {
    void onSaveData(RangeInputData inputData, String fromReporterValue, String toReporterValue);
}
