// Stand-in for Realm (generated proxy interface of UserLoginDao).
package io.realm;

public interface f0 {
    String realmGet$password();

    String realmGet$userName();

    void realmSet$password(String str);

    void realmSet$userName(String str);
}
