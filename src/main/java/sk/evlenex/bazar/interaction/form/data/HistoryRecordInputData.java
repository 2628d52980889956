/*
 * Represents a past search entry. The search text is stored in the base class and again in its own
 * field, and it serves as both identifier and unique id. Two records therefore match on either
 * check only when their text matches; the category id plays no part.
 */
package sk.evlenex.bazar.interaction.form.data;

import sk.evlenex.isbase.model.LoadableItem;

public class HistoryRecordInputData extends BaseSearchInputData implements LoadableItem {

    private String searchString;

    public HistoryRecordInputData(String stringFirst, long categoryName) {
        super(stringFirst, categoryName);
        searchString = stringFirst;
    }

    @Override
    public boolean compareContentTo(LoadableItem comparingObject) {
        return getIdentifier().equals(comparingObject.getIdentifier());
    }

    @Override
    public boolean compareIdTo(LoadableItem comparingObject) {
        return getUniqueId().equals(comparingObject.getUniqueId());
    }

    @Override
    public String getIdentifier() {
        return searchString;
    }

    public String getSearchString() {
        return searchString;
    }

    @Override
    public String getUniqueId() {
        return searchString;
    }
}
