/*
 * Logs a debug message when progress is hidden and changes no view.
 */
package com.renlavel.gps.tracker.utils;

public class ProgressUtils {
    public static void hide() { AppLogger.debug("progress hidden"); }
}
