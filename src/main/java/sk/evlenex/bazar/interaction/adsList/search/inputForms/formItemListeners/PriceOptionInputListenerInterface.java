/*
 * Callback for a click on a price option item, carrying that item's PriceOptionInputData.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners;

import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.PriceOptionInputData;

public interface PriceOptionInputListenerInterface {
    void onPriceOptionInputClick(PriceOptionInputData inputData);
}
