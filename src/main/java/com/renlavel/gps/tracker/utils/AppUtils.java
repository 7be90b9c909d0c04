/*
 * Static hooks that only log request, loader, report and share events; none keeps state or changes
 * the UI.
 */
package com.renlavel.gps.tracker.utils;

public class AppUtils {
    public static void prepareRequest() { AppLogger.debug("request started"); }

    public static void clearRequestState() { AppLogger.debug("request finished"); }

    public static void hideLoader() { AppLogger.debug("loader hidden"); }

    public static void onReportRequested(String dateRange, String ouid) { AppLogger.log("report requested: " + ouid + " " + dateRange); }

    /**
     * Concatenating with "" turns a null message into the text "null" rather than passing null to
     * Log.e.
     */
    public static void logError(String message) { android.util.Log.e("tracker", "" + message); }

    public static void logShare(long seconds, String vehicleNo) { AppLogger.log("share " + vehicleNo + " for " + seconds + "s"); }
}
