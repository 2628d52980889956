// Stand-in for Realm Java 10 (native-only runtime): a query over one model class. Conditions are
// ANDed; or() starts a new ANDed group, and an object matches if any group matches. Conditions
// read the model's field of the given name; integer fields compare by value whatever their type.
package io.realm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {

    private final Realm mRealm;
    private final Class<E> mClass;
    private final List<List<Predicate<Object>>> mGroups = new ArrayList<>();
    private Field mSortField;

    RealmQuery(Realm realm, Class<E> clazz) {
        mRealm = realm;
        mClass = clazz;
        mGroups.add(new ArrayList<>());
    }

    public RealmQuery<E> equalTo(String fieldName, @Nullable Integer value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, @Nullable Long value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> or() {
        mGroups.add(new ArrayList<>());
        return this;
    }

    /** Ascending by the field; null values come first. */
    public RealmQuery<E> sort(String fieldName) {
        mSortField = field(fieldName);
        return this;
    }

    @NonNull
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E object : mRealm.objects(mClass)) {
            if (matches(object)) {
                found.add(object);
            }
        }
        if (mSortField != null) {
            found.sort(Comparator.comparing(object -> (Comparable) read(mSortField, object),
                    Comparator.nullsFirst(Comparator.naturalOrder())));
        }
        // The list is filled once, when findAll runs, and stays as it is afterwards; the
        // RealmResults that Realm itself returns from findAll are live and follow later changes to
        // the data.
        return new RealmResults<>(mRealm, found);
    }

    @Nullable
    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    private RealmQuery<E> addEqualTo(String fieldName, Object value) {
        Field field = field(fieldName);
        mGroups.get(mGroups.size() - 1).add(object -> {
            Object actual = read(field, object);
            if (actual instanceof Number && value instanceof Number) {
                return ((Number) actual).longValue() == ((Number) value).longValue();
            }
            return Objects.equals(actual, value);
        });
        return this;
    }

    private boolean matches(Object object) {
        for (List<Predicate<Object>> group : mGroups) {
            if (group.stream().allMatch(condition -> condition.test(object))) {
                return true;
            }
        }
        return false;
    }

    private Field field(String fieldName) {
        for (Class<?> c = mClass; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + mClass.getSimpleName() + "'.");
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
