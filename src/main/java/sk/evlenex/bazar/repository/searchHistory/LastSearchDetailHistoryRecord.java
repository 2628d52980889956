/*
 * Records an id together with the wall-clock time in milliseconds at which the record was created;
 * only code in this package can construct one.
 */
package sk.evlenex.bazar.repository.searchHistory;

public class LastSearchDetailHistoryRecord {

    private long categoryId;
    private long timeStamp;

    LastSearchDetailHistoryRecord(long categoryId) {
        this.categoryId = categoryId;
        this.timeStamp = System.currentTimeMillis();
    }

    public long getAdDetailId() {
        return categoryId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
