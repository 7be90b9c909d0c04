/*
 * Fetches the default Realm once at construction and hands the same instance out through getRealm.
 */
package com.renlavel.gps.tracker.utils;

import android.content.Context;

import io.realm.Realm;

public class RealmSetup {
    private final Realm realm;

    public RealmSetup(Context context) {
        realm = Realm.getDefaultInstance();
    }

    public Realm getRealm() { return realm; }
}
