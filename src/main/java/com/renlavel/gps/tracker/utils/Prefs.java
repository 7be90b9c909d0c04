/*
 * Gives static access to one private SharedPreferences file holding login state, vehicle data,
 * per-vehicle lock flags, and display and alert settings. The constructor stores the preferences
 * in a static field that every static method reads, so a Prefs must be constructed before any
 * other call. Writes use apply, which updates memory at once and saves to disk in the background.
 */
package com.renlavel.gps.tracker.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class Prefs {
    private static SharedPreferences prefs;

    public Prefs(Context context) {
        // Each construction replaces the shared reference, and every instance opens the same file.
        prefs = context.getSharedPreferences("tracker_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Removes every key, including authorities, so isLoggedIn turns false.
     */
    public static void clear() { prefs.edit().clear().apply(); }

    public static Set<String> getAuthorities() { return prefs.getStringSet("authorities", null); }

    public static void setAuthorities(Set<String> authorities) { prefs.edit().putStringSet("authorities", authorities).apply(); }

    /**
     * Login is tracked only by whether the authorities set is present, not by its contents, so an
     * empty set still counts as logged in.
     */
    public static boolean isLoggedIn() { return getAuthorities() != null; }

    public static String getDefaultActivity() { return prefs.getString("default_activity", "home"); }

    public static String getUserType() { return prefs.getString("user_type", ""); }

    public static String getUserClientData() { return prefs.getString("user_client_data", null); }

    public static String getLanguage() { return prefs.getString("language", "en"); }

    public static Set<String> getOuids() { return prefs.getStringSet("ouids", null); }

    public static Set<String> getSeenAnnouncementIds() { return prefs.getStringSet("seen_announcements", null); }

    public static void setSeenAnnouncementIds(Set<String> ids) { prefs.edit().putStringSet("seen_announcements", ids).apply(); }

    /**
     * Stored under the same key that getVehicleList, getSavedVehicleList and getVehicleOuidMapJson
     * read, so those three return this JSON text.
     */
    public static void setVehicleIdMap(String json) { prefs.edit().putString("vehicle_list", json).apply(); }

    public static String getVehicleList() { return prefs.getString("vehicle_list", null); }

    public static String getSavedVehicleList() { return getVehicleList(); }

    public static String getVehicleOuidMapJson() { return getVehicleList(); }

    public static void setVehicleCount(int count) { prefs.edit().putInt("vehicle_count", count).apply(); }

    /**
     * Each vehicle has its own key, e.g. "lock_V2", and a vehicle with nothing stored reads as
     * unlocked.
     */
    public static boolean isVehicleLocked(String vehicleId) { return prefs.getBoolean("lock_" + vehicleId, false); }

    public static boolean isVehicleLockStored(String vehicleId) { return isVehicleLocked(vehicleId); }

    public static void setVehicleLocked(String vehicleId, boolean locked) { prefs.edit().putBoolean("lock_" + vehicleId, locked).apply(); }

    /**
     * A missing key reads as true here and in the flags below, except cluster, which defaults to
     * false.
     */
    public static boolean usePrimaryBaseUrl() { return prefs.getBoolean("primary_url", true); }

    public static boolean isSortByState() { return prefs.getBoolean("sort_by_state", true); }

    public static boolean isRouteEnabled() { return prefs.getBoolean("route", true); }

    public static boolean isClusterEnabled() { return prefs.getBoolean("cluster", false); }

    public static void setClusterEnabled(boolean enabled) { prefs.edit().putBoolean("cluster", enabled).apply(); }

    public static boolean isVehicleNoVisible() { return prefs.getBoolean("vehicle_no_visible", true); }

    public static void setVehicleNoVisible(boolean visible) { prefs.edit().putBoolean("vehicle_no_visible", visible).apply(); }

    public static boolean isNotificationEnabled() { return prefs.getBoolean("notification", true); }

    public static boolean isAlertEnabled() { return prefs.getBoolean("alert", true); }

    public static boolean isRingtoneEnabled() { return prefs.getBoolean("ringtone", true); }

    public static boolean isSpeechEnabled() { return prefs.getBoolean("speech", true); }
}
