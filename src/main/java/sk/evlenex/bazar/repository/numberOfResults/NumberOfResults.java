/*
 * Holds a result count together with a flag saying whether that count is visible; both are fixed
 * at construction and only read afterwards.
 */
package sk.evlenex.bazar.repository.numberOfResults;

public class NumberOfResults {

    private int count;
    private boolean visibility;

    public NumberOfResults(int count, boolean visibility) {
        this.count = count;
        this.visibility = visibility;
    }

    public int getCount() {
        return count;
    }

    public boolean isVisibility() {
        return visibility;
    }
}
