/*
 * Serializable base for search inputs that holds a search text and a numeric category id. Both are
 * fixed at construction and can only be read afterwards.
 */
package sk.evlenex.bazar.interaction.form.data;

import java.io.Serializable;

public abstract class BaseSearchInputData implements Serializable {
    private String searchText;
    private long category;

    /**
     * The second argument is stored as the category id that getCategoryId returns.
     */
    public BaseSearchInputData(String searchText, long categoryName) {
        this.searchText = searchText;
        this.category = categoryName;
    }

    public long getCategoryId() {
        return category;
    }

    public String getSearchText() {
        return searchText;
    }
}
