// Stand-in for Realm (generated proxy interface of LoginedUserDao).
package io.realm;

public interface com_renlavel_gps_tracker_model_LoginedUserDaoRealmProxyInterface {
    String realmGet$passworkd();

    String realmGet$userName();

    void realmSet$passworkd(String passworkd);

    void realmSet$userName(String userName);
}
