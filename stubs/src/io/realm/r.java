// Stand-in for Realm (io.realm.Realm): a plain object, no storage.
package io.realm;

public class r {
    private static final r INSTANCE = new r();

    public static r getDefaultInstance() { return INSTANCE; }
}
