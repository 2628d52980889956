/*
 * Supplies the list of loadable items held by a response.
 */
package sk.evlenex.isbase.model;

import java.util.List;

public interface BaseLoadableData<ITEM extends LoadableItem> {
    List<ITEM> getItems();
}
