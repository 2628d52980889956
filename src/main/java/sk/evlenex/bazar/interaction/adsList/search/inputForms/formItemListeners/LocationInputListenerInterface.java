/*
 * Callback for a click on a location item, passing both the InputLocationItem and a
 * LocationInputData instance to the handler.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners;

import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputLocationItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.LocationInputData;

public interface LocationInputListenerInterface {
    void onLocationInputClick(InputLocationItem item, LocationInputData inputData);
}
