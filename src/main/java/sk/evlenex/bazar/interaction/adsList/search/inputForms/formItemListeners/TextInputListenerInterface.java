/*
 * Callback receiving a text form item's TextInputData when that data is saved.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners;

import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.TextInputData;

public interface TextInputListenerInterface {
    void onSaveData(TextInputData inputData);
}
