/*
 * Callback delivering the single SelectInputData.SelectData entry chosen from a select input.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners;

import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.SelectInputData;

public interface SelectDataListenerInterface {
    void onInputDataSelected(SelectInputData.SelectData itemData);
}
