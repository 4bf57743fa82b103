package com.misalin.realmassethelper;

/**
 * Listener to pass results to real asset helper object
 */
public interface IRealmAssetHelperStorageListener {

    /**
     * Called after the database has been processed.
     * @param path the realm database path.
     * @param resultType one of {@link RealmAssetHelperStatus#INSTALLED},
     *                   {@link RealmAssetHelperStatus#UPDATED} or
     *                   {@link RealmAssetHelperStatus#IGNORED}
     */
    void onLoadedToStorage(String path, RealmAssetHelperStatus resultType);
}
