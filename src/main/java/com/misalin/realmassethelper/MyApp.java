/*
 * Application subclass that stores itself in a static field and, on startup, opens an encrypted
 * Realm at schema version 0 that other code reaches through getInstance().getRealm(). A second
 * Realm, read_realm, exists only once set through setRead_Realm and is closed on termination.
 */
package com.misalin.realmassethelper;

import android.app.Application;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class MyApp extends Application {
    public static final String use_app_keyboard = "use_app_keyboard";
    public static final String language = "language";
    private static MyApp instance;
    private Realm realm, read_realm;

    public static MyApp getInstance() {
        return instance;
    }

    public Realm getRead_realm() {
        return read_realm;
    }

    public Realm getRealm() {
        return realm;
    }

    public void setRealm(Realm realm) {
        this.realm = realm;
    }

    public void setRead_Realm(Realm read_realm) {
        this.read_realm = read_realm;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must run before any Realm configuration or instance is created.
        Realm.init(instance);

        // 16 characters repeated to the 64-byte key Realm requires
        String KEY = "REPLACE_WITH_KEY";
        KEY += KEY;
        KEY += KEY;
        RealmConfiguration realmConfig = new RealmConfiguration.Builder()
                .schemaVersion(0)
                .encryptionKey(KEY.getBytes())
                .build();
        realm = Realm.getInstance(realmConfig);

    }

    @Override
    public void onTerminate() {
        // Requires setRead_Realm to have been called first, else read_realm is null.
        read_realm.close();
        super.onTerminate();
    }
}
