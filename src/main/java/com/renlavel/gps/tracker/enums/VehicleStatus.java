/*
 * Vehicle states. getByUiValue matches a constant's name ignoring case, so "idle" gives IDLE, and
 * it falls back to NEW for unknown or null input.
 */
package com.renlavel.gps.tracker.enums;

public enum VehicleStatus {
    RUNNING, OVERSPEED, STARTED, IDLE, AC_ON, STOPPED, UNREACHABLE, NEW, INACTIVE;

    public static VehicleStatus getByUiValue(String uiValue) {
        for (VehicleStatus status : values()) {
            if (status.name().equalsIgnoreCase(uiValue)) return status;
        }
        return NEW;
    }

    public String getDbValue() { return name(); }
}
