/*
 * Stand-in for Realm's query results (see Realm.java): a list of model objects that can be
 * sorted by a field, ascending (the one order that the app asks for).
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;

public class RealmResults<E> extends ArrayList<E> {

    RealmResults() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        RealmResults<E> sorted = new RealmResults<>();
        sorted.addAll(this);
        if (sorted.isEmpty()) {
            return sorted;
        }
        try {
            Field field = sorted.get(0).getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            Comparator<E> order = Comparator.comparing(e -> {
                try {
                    return (Comparable) field.get(e);
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
            }, Comparator.nullsFirst(Comparator.naturalOrder()));
            sorted.sort(order);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("No field " + fieldName, e);
        }
        return sorted;
    }
}
