/*
 * Carries a sensor event for one vehicle: panic and parked flags, a medium, and a notification
 * type. The flags are Boolean objects, so either can be null when unset, and unboxing a null one
 * into a boolean throws NullPointerException.
 */
package com.renlavel.gps.tracker.model;

public class SensorDTO {
    Boolean panic;
    Boolean parked;
    String medium;

    public String getMedium() {
        return medium;
    }

    String notificationType;
    String vehicleNo;

    public String getNotificationType() {
        return notificationType;
    }

    /**
     * Returns the boxed value; Boolean.TRUE.equals(getPanic()) treats null as false.
     */
    public Boolean getPanic() {
        return panic;
    }

    public Boolean getParked() {
        return parked;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setPanic(Boolean panic) {
        this.panic = panic;
    }

    public void setParked(Boolean parked) {
        this.parked = parked;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }
}
