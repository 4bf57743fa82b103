package com.misalin.realmassethelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Puts a realm database shipped in the assets into the app's files directory, where Realm opens
 * it. The asset is named {@code <name>_v<version>.realm}; the version installed last is kept in
 * the default preferences under {@link Constants#PREFERENCES_DB_VERSION} + name.
 */
public class RealmAssetHelper {

    private static RealmAssetHelper instance;

    private final Context context;

    private RealmAssetHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The one helper of the running application; a new application (as each Robolectric test
     * starts) gets its own.
     */
    public static synchronized RealmAssetHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new RealmAssetHelper(context);
        }
        return instance;
    }

    /**
     * Copies the newest version of the database {@code name} from the assets folder
     * {@code folder} when none is installed (INSTALLED) or an older one is (UPDATED), and leaves
     * the same version in place (IGNORED). The listener is called on the caller's thread with the
     * realm's file name.
     */
    public void loadDatabaseToStorage(String folder, String name, IRealmAssetHelperStorageListener listener) {
        String realmName = name + ".realm";
        String assetName = null;
        int assetVersion = -1;
        Pattern pattern = Pattern.compile(Pattern.quote(name) + "_v(\\d+)\\.realm");
        try {
            for (String file : context.getAssets().list(folder)) {
                Matcher matcher = pattern.matcher(file);
                int version = matcher.matches() ? Integer.parseInt(matcher.group(1)) : -1;
                if (version > assetVersion) {
                    assetVersion = version;
                    assetName = file;
                }
            }
            if (assetName == null) {
                throw new IOException("No database " + name + " in the assets folder " + folder);
            }

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            String versionKey = Constants.PREFERENCES_DB_VERSION + name;
            int installedVersion = preferences.getInt(versionKey, -1);
            RealmAssetHelperStatus status;
            if (installedVersion == -1) {
                status = RealmAssetHelperStatus.INSTALLED;
            } else if (assetVersion > installedVersion) {
                status = RealmAssetHelperStatus.UPDATED;
            } else {
                status = RealmAssetHelperStatus.IGNORED;
            }

            if (status != RealmAssetHelperStatus.IGNORED) {
                try (InputStream in = context.getAssets().open(folder + "/" + assetName);
                     OutputStream out = new FileOutputStream(new File(context.getFilesDir(), realmName))) {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                    }
                }
                preferences.edit().putInt(versionKey, assetVersion).apply();
            }
            listener.onLoadedToStorage(realmName, status);
        } catch (IOException e) {
            throw new IllegalStateException("Can't put the database " + name + " into storage", e);
        }
    }
}
