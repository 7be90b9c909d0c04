// Stand-in for Realm (generated proxy interface of LoginedUserDao).
package io.realm;

public interface d0 {
    String realmGet$passworkd();

    String realmGet$userName();

    void realmSet$passworkd(String str);

    void realmSet$userName(String str);
}
