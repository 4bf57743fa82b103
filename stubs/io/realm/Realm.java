/*
 * Stand-in for Realm for Android, whose native library runs on Android devices only: a small
 * working replacement of the members that this app calls. A realm is a JSON file in the app's
 * files directory, {"ModelClassName": [{"field": value, ...}, ...], ...}, read when it is opened.
 * A file that isn't there is an empty realm. Encryption is not reproduced.
 */
package io.realm;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class Realm {

    private static Context context;

    private final JSONObject content;

    private Realm(JSONObject content) {
        this.content = content;
    }

    public static synchronized void init(Context context) {
        Realm.context = context;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (context == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using Realm.");
        }
        File file = new File(context.getFilesDir(), configuration.getRealmFileName());
        if (!file.exists()) {
            return new Realm(new JSONObject());
        }
        try {
            return new Realm(new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Can't read the realm " + file, e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        JSONArray rows = content.optJSONArray(clazz.getSimpleName());
        return new RealmQuery<>(clazz, rows == null ? new JSONArray() : rows);
    }

    public void close() {
    }
}
