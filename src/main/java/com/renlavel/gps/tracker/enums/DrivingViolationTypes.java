/*
 * Three harsh-driving violations, each with the label shown to users. getViolationTypeByUiValue
 * maps a label back by exact, case-sensitive match and returns null when nothing matches, so
 * "harsh cornering" gives null.
 */
package com.renlavel.gps.tracker.enums;

public enum DrivingViolationTypes {
    HARSH_ACCELERATION("Harsh Acceleration"), HARSH_BREAKING("Harsh Breaking"), HARSH_CORNERING("Harsh Cornering");

    private final String uiValue;

    DrivingViolationTypes(String uiValue) { this.uiValue = uiValue; }

    public static DrivingViolationTypes getViolationTypeByUiValue(String uiValue) {
        for (DrivingViolationTypes type : values()) {
            if (type.uiValue.equals(uiValue)) return type;
        }
        return null;
    }
}
