/*
 * Callback for saving phone input, passing the PhoneInputData together with a separate value
 * string.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners;

import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.PhoneInputData;

public interface PhoneInputListenerInterface {
    void onSaveData(PhoneInputData inputData, String value);
}
