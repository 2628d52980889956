/*
 * Provides one shared thread list built by BaseThreadsData with argument 1, and clearInstance
 * drops it so that the next getInstance builds a new one.
 */
package sk.evlenex.bazar.data.itemsList;

public class OutcomingThreadsData extends BaseThreadsData {

    private static OutcomingThreadsData instance;

    private OutcomingThreadsData() {
        super(1);
    }

    public static void clearInstance() {
        instance = null;
    }

    public static OutcomingThreadsData getInstance() {
        if (instance == null) {
            instance = new OutcomingThreadsData();
        }
        return instance;
    }
}
