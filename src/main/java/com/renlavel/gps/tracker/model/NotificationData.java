/*
 * Read-only notification entry: an int type, vehicle number, message, address, over-speed text and
 * notiTime. Unlike NotificationResponse, the time here is a long, not a string.
 */
package com.renlavel.gps.tracker.model;

public class NotificationData {
    private int type;
    private String vehicleNo;
    private String message;
    private String address;
    private String overSpeed;
    private long notiTime;

    public int getType() { return type; }

    public String getVehicleNo() { return vehicleNo; }

    public String getMessage() { return message; }

    public String getAddress() { return address; }

    public String getOverSpeed() { return overSpeed; }

    public long getNotiTime() { return notiTime; }
}
