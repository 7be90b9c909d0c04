/*
 * Thin wrapper writing info and debug messages to Android Log under the "tracker" tag.
 */
package com.renlavel.gps.tracker.utils;

import android.util.Log;

public class AppLogger {
    public static void log(String message) { Log.i("tracker", message); }

    public static void debug(String message) { Log.d("tracker", message); }
}
