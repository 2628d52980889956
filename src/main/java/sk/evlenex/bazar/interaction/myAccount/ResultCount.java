/*
 * Immutable holder for a flag and a count, set once in the constructor and only read back.
 */
package sk.evlenex.bazar.interaction.myAccount;

public class ResultCount {
    private boolean activate;
    private int count;

    public ResultCount(boolean activate, int count) {
        this.activate = activate;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public boolean isActivate() {
        return activate;
    }
}
