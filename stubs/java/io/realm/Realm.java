// Stand-in for Realm Java 10 (its runtime is native-only, it cannot run on a JVM): an in-memory
// database that keeps its data for the life of the process. Each configuration path has one
// store; every instance opened on it sees the same data. Writes happen inside a transaction (one
// writer at a time) and become visible to other threads when it is committed.
package io.realm;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {

    private static final Map<String, Store> STORES = new HashMap<>();
    private static Context sApplicationContext;
    private static RealmConfiguration sDefaultConfiguration;

    private final RealmConfiguration mConfiguration;
    private final Store mStore;
    private boolean mClosed;

    /** The stored objects by class; a transaction works on a copy that replaces them on commit. */
    private static final class Store {
        final ReentrantLock writeLock = new ReentrantLock();
        volatile Map<Class<?>, List<RealmObject>> committed = new HashMap<>();
        Map<Class<?>, List<RealmObject>> pending;
    }

    private Realm(RealmConfiguration configuration, Store store) {
        mConfiguration = configuration;
        mStore = store;
    }

    /** Must be called once (from the Application) before any Realm is used. */
    public static synchronized void init(@NonNull Context context) {
        if (sApplicationContext == null) {
            sApplicationContext = context.getApplicationContext();
            sDefaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    static synchronized Context applicationContext() {
        return sApplicationContext;
    }

    public static synchronized void setDefaultConfiguration(@NonNull RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        sDefaultConfiguration = configuration;
    }

    @NonNull
    public static synchronized Realm getDefaultInstance() {
        if (sDefaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        Store store = STORES.get(sDefaultConfiguration.getPath());
        if (store == null) {
            store = new Store();
            STORES.put(sDefaultConfiguration.getPath(), store);
        }
        return new Realm(sDefaultConfiguration, store);
    }

    public void beginTransaction() {
        checkOpen();
        if (mStore.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + getPath());
        }
        mStore.writeLock.lock();
        Map<Class<?>, List<RealmObject>> copy = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : mStore.committed.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        mStore.pending = copy;
    }

    public void commitTransaction() {
        checkInTransaction();
        mStore.committed = mStore.pending;
        mStore.pending = null;
        mStore.writeLock.unlock();
    }

    /** Drops the transaction's writes. */
    public void cancelTransaction() {
        checkInTransaction();
        mStore.pending = null;
        mStore.writeLock.unlock();
    }

    /** Stores a copy of the object and returns that copy. */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        E copy = copyOf(object);
        List<RealmObject> objects = mStore.pending.get(object.getClass());
        if (objects == null) {
            objects = new ArrayList<>();
            mStore.pending.put(object.getClass(), objects);
        }
        objects.add(copy);
        return copy;
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyToRealm(object));
        }
        return copies;
    }

    /** A copy of the object that stays readable after this instance is closed. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        checkOpen();
        return copyOf(object);
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    /** Deletes all objects of the class. */
    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        mStore.pending.remove(clazz);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** The objects of the class as they are now (for this thread, with its uncommitted writes). */
    @SuppressWarnings("unchecked")
    <E> List<E> objects(Class<E> clazz) {
        checkOpen();
        Map<Class<?>, List<RealmObject>> data = mStore.writeLock.isHeldByCurrentThread() ? mStore.pending : mStore.committed;
        List<RealmObject> objects = data.get(clazz);
        return objects == null ? new ArrayList<>() : new ArrayList<>((List<E>) objects);
    }

    public String getPath() {
        return mConfiguration.getPath();
    }

    @Override
    public void close() {
        mClosed = true;
    }

    private void checkOpen() {
        if (mClosed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!mStore.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** A new object of the same class with the same field values. */
    @SuppressWarnings("unchecked")
    private static <E> E copyOf(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(copy, field.get(object));
                    }
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName() + " into Realm", e);
        }
    }
}
