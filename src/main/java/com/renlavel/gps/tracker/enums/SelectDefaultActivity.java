/*
 * Three lower-case constants whose name() is exactly as written, for example vehicleList.
 */
package com.renlavel.gps.tracker.enums;

public enum SelectDefaultActivity {
    home, vehicleList, liveMap
}
