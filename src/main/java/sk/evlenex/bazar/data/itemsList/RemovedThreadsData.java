/*
 * Keeps one lazily created, shared BaseThreadsData built with the value 2. clearInstance drops it,
 * so the next getInstance call builds a fresh one.
 */
package sk.evlenex.bazar.data.itemsList;

public class RemovedThreadsData extends BaseThreadsData {
    private static RemovedThreadsData instance;

    private RemovedThreadsData() {
       super(2);
    }

    public static void clearInstance() {
        instance = null;
    }

    public static RemovedThreadsData getInstance() {
        if (instance == null) {
            instance = new RemovedThreadsData();
        }
        return instance;
    }


}
