// Stand-in for Realm (io.realm.RealmObject).
package io.realm;

/**
 * Empty here, unlike Realm's RealmObject, which offers methods such as isValid and
 * deleteFromRealm.
 */
public abstract class RealmObject {
}
