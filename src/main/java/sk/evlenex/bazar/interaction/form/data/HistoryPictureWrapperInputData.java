/*
 * Bundles a list of history picture items into one LoadableItem so a whole row of pictures is
 * handled as a single entry. Its unique id is a fixed constant, so any two wrappers count as the
 * same item. Its content identifier chains the identifiers of all wrapped items in order, so a
 * change to any item, or to their order, marks the content as changed.
 */
package sk.evlenex.bazar.interaction.form.data;

import java.text.MessageFormat;
import java.util.ArrayList;

import sk.evlenex.isbase.model.LoadableItem;

public class HistoryPictureWrapperInputData implements LoadableItem {

    private static final String LOCAL_KEY = "ArrayListHistoryWrapperKewWord";

    private ArrayList<HistoryPictureInputData> arrayList;

    public HistoryPictureWrapperInputData(ArrayList<HistoryPictureInputData> arrayList) {
        this.arrayList = arrayList;
    }

    private String getArrayListKey() {
        // Appends each item's identifier in list order; an empty list gives an empty key, leaving
        // only LOCAL_KEY in getIdentifier.
        String key = "";
        for (HistoryPictureInputData historyPictureInputData : arrayList) {
            key = MessageFormat.format("{0}{1}", key, historyPictureInputData.getIdentifier());
        }
        return key;
    }

    @Override
    public boolean compareContentTo(LoadableItem comparingObject) {
        return getIdentifier().equals(comparingObject.getIdentifier());
    }

    @Override
    public boolean compareIdTo(LoadableItem comparingObject) {
        return getUniqueId().equals(comparingObject.getUniqueId());
    }

    public ArrayList<LoadableItem> getArrayList() {
        // Returns a new list holding the same items, typed as LoadableItem; adding or removing
        // entries in it leaves the wrapped list untouched.
        return new ArrayList<>(arrayList);
    }

    @Override
    public String getIdentifier() {
        return LOCAL_KEY + getArrayListKey();
    }

    @Override
    public String getUniqueId() {
        return LOCAL_KEY;
    }
}
