// Stand-in for Realm (io.realm.internal.RealmObjectProxy).
package io.realm.internal;

/**
 * Declares only the context hook; Realm's interface also declares realmGet$proxyState.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
