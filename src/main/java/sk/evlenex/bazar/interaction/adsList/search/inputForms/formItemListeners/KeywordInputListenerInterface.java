/*
 * Callback for a click on a keyword item, passing both the InputKeywordItem and a TextInputData
 * instance to the handler.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners;

import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputKeywordItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.TextInputData;

public interface KeywordInputListenerInterface {
    void onKeywordInputClick(InputKeywordItem item, TextInputData inputData);
}
