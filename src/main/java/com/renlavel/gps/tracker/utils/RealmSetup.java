package com.renlavel.gps.tracker.utils;

import android.content.Context;

import io.realm.r;

public class RealmSetup {
    private final r realm;

    public RealmSetup(Context context) {
        realm = r.getDefaultInstance();
    }

    public r getRealm() { return realm; }
}
