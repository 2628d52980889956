/*
 * Two click callbacks for a select input, one for its keyword part and one for its container, both
 * given the same SelectInputData.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners;

import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.SelectInputData;

public interface SelectInputListenerInterface {
    void onKeywordInputClick(SelectInputData inputData);
    void onContainerClicked(SelectInputData inputData);
}
