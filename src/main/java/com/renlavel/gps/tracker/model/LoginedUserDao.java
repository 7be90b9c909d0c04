/*
 * Stores a userName and passworkd pair as a Realm object. The public getters and setters go
 * through the realmGet$ and realmSet$ methods, which a Realm-managed proxy subclass overrides to
 * read and write the database. An unmanaged instance uses its plain fields.
 */
package com.renlavel.gps.tracker.model;

import io.realm.RealmObject;
import io.realm.com_renlavel_gps_tracker_model_LoginedUserDaoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class LoginedUserDao extends RealmObject implements com_renlavel_gps_tracker_model_LoginedUserDaoRealmProxyInterface {
    String userName;
    String passworkd;

    /**
     * When the instance is a Realm proxy, the constructor injects its object context so that the
     * proxy's accessors can reach their Realm.
     */
    public LoginedUserDao() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through realmGet$passworkd, not the field, because on a managed proxy the field does
     * not hold the stored value.
     */
    public String getPassworkd() {
        return realmGet$passworkd();
    }

    public String getUserName() {
        return realmGet$userName();
    }

    @Override
    public String realmGet$passworkd() {
        return this.passworkd;
    }

    @Override
    public String realmGet$userName() {
        return this.userName;
    }

    @Override
    public void realmSet$passworkd(String passworkd) {
        this.passworkd = passworkd;
    }

    @Override
    public void realmSet$userName(String userName) {
        this.userName = userName;
    }

    public void setPassworkd(String passworkd) {
        realmSet$passworkd(passworkd);
    }

    public void setUserName(String userName) {
        realmSet$userName(userName);
    }
}
