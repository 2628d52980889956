/*
 * Callback that receives a contact form item's ContactInputData when that data is saved.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners;

import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.ContactInputData;

public interface  ContactInputListenerInterface {
    void onSaveData(ContactInputData inputData);
}
