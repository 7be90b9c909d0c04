/*
 * Notification kinds indexed by declaration order. findByType uses the number as an index, so 1
 * gives OVERSPEED_NOTIFICAION, while 0, negatives and 19 or more give OTHER. Reordering the
 * constants changes every mapping.
 */
package com.renlavel.gps.tracker.enums;

public enum NotificationType {
    OTHER, OVERSPEED_NOTIFICAION, IGNITION_ON_NOTIFICATION, IGNITION_OFF_NOTIFICATION, ACCHANGE_NOTIFICATION, IDLE_NOTIFICATION,
    PANIC, BATTERY_DISCONNECTION, BATTERY_DISCONNECTION_HOOTER, GEO_FENCE_IN, GEO_FENCE_OUT, PARKED, UNPARKED,
    DROWSINESS, DISTRACTION, DRIVER_ABSENCE, PHONE_USAGE, SMOKING, YAWNING;

    public static NotificationType findByType(int type) {
        return type > 0 && type < values().length ? values()[type] : OTHER;
    }
}
