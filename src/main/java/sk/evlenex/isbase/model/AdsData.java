/*
 * List data that also reports a StatusCount alongside its items.
 */
package sk.evlenex.isbase.model;

public interface AdsData<ITEM extends LoadableItem> extends BaseLoadableData<ITEM> {
    StatusCount getStatusCount();
}
