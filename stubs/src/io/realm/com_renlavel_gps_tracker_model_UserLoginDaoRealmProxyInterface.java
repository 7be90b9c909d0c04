// Stand-in for Realm (generated proxy interface of UserLoginDao).
package io.realm;

public interface com_renlavel_gps_tracker_model_UserLoginDaoRealmProxyInterface {
    String realmGet$password();

    String realmGet$userName();

    void realmSet$password(String password);

    void realmSet$userName(String userName);
}
