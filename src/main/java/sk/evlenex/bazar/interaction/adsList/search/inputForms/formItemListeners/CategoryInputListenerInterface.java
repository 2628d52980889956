/*
 * Callback fired when a category form item is clicked, receiving that item's CategoryInputData.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners;

import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.CategoryInputData;

public interface CategoryInputListenerInterface {
    void onCategoryInputClick(CategoryInputData item);
}
