// Stand-in for Realm Java 10 (native-only runtime): the objects a query found, in order. It holds
// the matches as they were when the query ran.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final List<E> mObjects;

    RealmResults(List<E> objects) {
        mObjects = objects;
    }

    @Override
    public E get(int location) {
        return mObjects.get(location);
    }

    @Override
    public int size() {
        return mObjects.size();
    }
}
