// Stand-in for Realm Java 10 (native-only runtime): the objects a query found, in order. It holds
// the matches as they were when the query ran.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final Realm mRealm;
    private final List<E> mObjects;

    RealmResults(Realm realm, List<E> objects) {
        mRealm = realm;
        mObjects = objects;
    }

    /** The instance the query ran on. */
    public Realm getRealm() {
        return mRealm;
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
