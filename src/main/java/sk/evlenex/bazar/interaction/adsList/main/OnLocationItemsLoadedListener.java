/*
 * Callback that receives a location and the ads loaded for it.
 */
package sk.evlenex.bazar.interaction.adsList.main;

import java.util.ArrayList;

import sk.evlenex.bazar.data.LocationData;
import sk.evlenex.isbase.model.LoadableItem;

public interface OnLocationItemsLoadedListener {
    void itemsLoaded(LocationData location, ArrayList<LoadableItem> items);
}
