/*
 * Outcomes passed to the storage listener once a database has been processed.
 */
package com.misalin.realmassethelper;

public enum RealmAssetHelperStatus {
    INSTALLED,
    UPDATED,
    IGNORED
}
