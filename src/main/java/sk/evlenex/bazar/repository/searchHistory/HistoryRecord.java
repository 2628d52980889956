/*
 * Pairs a search keyword with a category id; both values are set once in the constructor and only
 * read afterwards.
 */
package sk.evlenex.bazar.repository.searchHistory;

public class HistoryRecord {

    private String keyword;
    private long categoryId;

    public HistoryRecord(String keyword, long categoryId) {
        this.keyword = keyword;
        this.categoryId = categoryId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getKeyword() {
        return keyword;
    }
}
