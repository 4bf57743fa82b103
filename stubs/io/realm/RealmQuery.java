/*
 * Stand-in for Realm's query (see Realm.java): filters the rows of one model class in the realm
 * file by a field's prefix and turns the rows that match into model objects.
 */
package io.realm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private final List<JSONObject> rows = new ArrayList<>();

    RealmQuery(Class<E> clazz, JSONArray rows) {
        this.clazz = clazz;
        for (int i = 0; i < rows.length(); i++) {
            this.rows.add(rows.optJSONObject(i));
        }
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return beginsWith(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value, Case casing) {
        for (Iterator<JSONObject> it = rows.iterator(); it.hasNext(); ) {
            JSONObject row = it.next();
            // Nothing checks that the model has this field, so an unknown name counts as null in
            // every row and drops them all, whereas Realm throws for a field it doesn't know.
            String text = row.isNull(fieldName) ? null : row.optString(fieldName);
            boolean matches = text != null && (casing == Case.INSENSITIVE
                    ? text.toLowerCase(Locale.ROOT).startsWith(value.toLowerCase(Locale.ROOT))
                    : text.startsWith(value));
            if (!matches) {
                it.remove();
            }
        }
        return this;
    }

    public RealmResults<E> findAll() {
        // The results are a one-time copy of the matching rows, unlike Realm's live results, which
        // follow later changes to the realm.
        RealmResults<E> results = new RealmResults<>();
        for (JSONObject row : rows) {
            results.add(toObject(row));
        }
        return results;
    }

    private E toObject(JSONObject row) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            for (Field field : clazz.getDeclaredFields()) {
                if (row.isNull(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = row.get(field.getName());
                if (field.getType() == Integer.class || field.getType() == int.class) {
                    value = ((Number) value).intValue();
                } else if (field.getType() == String.class) {
                    value = value.toString();
                }
                field.set(object, value);
            }
            return object;
        } catch (ReflectiveOperationException | JSONException e) {
            throw new IllegalStateException("Can't read a " + clazz.getSimpleName() + " row", e);
        }
    }
}
