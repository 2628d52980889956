/*
 * Represents a search entry scoped to a category, carrying the category's display name beside the
 * numeric id kept in the base class; the numeric id takes no part in either comparison.
 */
package sk.evlenex.bazar.interaction.form.data;

import sk.evlenex.isbase.model.LoadableItem;

public class InCategoryInputData extends BaseSearchInputData implements LoadableItem {
    private String searchString;

    private String categoryName;

    public InCategoryInputData(String searchString, String categoryName, long category) {
        super(searchString, category);
        this.searchString = searchString;
        this.categoryName = categoryName;
    }

    @Override
    public boolean compareContentTo(LoadableItem comparingObject) {
        return getIdentifier().equals(comparingObject.getIdentifier());
    }

    @Override
    public boolean compareIdTo(LoadableItem comparingObject) {
        return getUniqueId().equals(comparingObject.getUniqueId());
    }

    public String getCategoryName() {
        return categoryName;
    }

    @Override
    public String getIdentifier() {
        // The content key is the name followed by the text, so "Cars" and "audi" give "Carsaudi".
        // The unique id is the name alone, so the same category with new text is the same item
        // with changed content.
        return categoryName + searchString;
    }

    public String getSearchString() {
        return searchString;
    }

    @Override
    public String getUniqueId() {
        return categoryName;
    }
}
