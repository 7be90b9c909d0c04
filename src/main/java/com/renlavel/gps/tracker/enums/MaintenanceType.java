/*
 * Four maintenance kinds, each with a numeric code and a display label, looked up either way by a
 * linear scan over values(). Both lookups return null when nothing matches. For example
 * getByCode(5) gives null, and so does getByText("service"), because the label match is
 * case-sensitive.
 */
package com.renlavel.gps.tracker.enums;

import java.util.ArrayList;

public enum MaintenanceType {
    SERVICE(1, "Service"), INSURANCE(2, "Insurance"), POLLUTION(3, "Pollution"), PERMIT(4, "Permit");

    private final int code;
    private final String text;

    MaintenanceType(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public int getCode() { return code; }

    public String getText() { return text; }

    public static MaintenanceType getByCode(int code) {
        for (MaintenanceType type : values()) {
            if (type.code == code) return type;
        }
        return null;
    }

    public static MaintenanceType getByText(String text) {
        for (MaintenanceType type : values()) {
            if (type.text.equals(text)) return type;
        }
        return null;
    }

    /**
     * Labels come out in declaration order, Service first, in a new list on every call.
     */
    public static ArrayList<String> getTypes() {
        ArrayList<String> types = new ArrayList<>();
        for (MaintenanceType type : values()) types.add(type.text);
        return types;
    }
}
