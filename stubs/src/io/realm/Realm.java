// Stand-in for Realm (io.realm.Realm): a plain object, no storage.
package io.realm;

public class Realm {
    private static final Realm INSTANCE = new Realm();

    /**
     * Returns one shared object and needs no Realm.init call first, unlike Realm, which throws
     * when no default configuration is set.
     */
    public static Realm getDefaultInstance() { return INSTANCE; }
}
