/*
 * Keeps a user name and password as a Realm object. Callers use the plain getters and setters,
 * which go through realmGet$ and realmSet$. A managed proxy replaces those with database reads and
 * writes, while a detached instance keeps the values in its own private fields.
 */
package com.renlavel.gps.tracker.model;

import io.realm.RealmObject;
import io.realm.com_renlavel_gps_tracker_model_UserLoginDaoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class UserLoginDao extends RealmObject implements com_renlavel_gps_tracker_model_UserLoginDaoRealmProxyInterface {
    private String password;
    private String userName;

    /**
     * For a proxy instance, the constructor first attaches the Realm object context that the
     * overridden accessors depend on.
     */
    public UserLoginDao() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getPassword() {
        return realmGet$password();
    }

    public String getUserName() {
        return realmGet$userName();
    }

    @Override
    public String realmGet$password() {
        return this.password;
    }

    @Override
    public String realmGet$userName() {
        return this.userName;
    }

    @Override
    public void realmSet$password(String password) {
        this.password = password;
    }

    @Override
    public void realmSet$userName(String userName) {
        this.userName = userName;
    }

    /**
     * Writes through realmSet$password so that on a managed object the value reaches Realm; as
     * with any managed write, this must happen inside a write transaction.
     */
    public void setPassword(String password) {
        realmSet$password(password);
    }

    public void setUserName(String userName) {
        realmSet$userName(userName);
    }
}
