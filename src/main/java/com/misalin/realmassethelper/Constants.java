/*
 * Package-private holder for a preference-key prefix shared within this package.
 */
package com.misalin.realmassethelper;

interface Constants {
    String PREFERENCES_DB_VERSION = "android_realm_asset_helper_db_version_";
}
