/*
 * Stand-in for Realm's model base class (see Realm.java). Models are plain objects whose fields
 * the replacement fills from the realm file by name.
 */
package io.realm;

public abstract class RealmObject {
}
