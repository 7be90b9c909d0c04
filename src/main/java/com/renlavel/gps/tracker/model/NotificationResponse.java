/*
 * Read-only notification as the server returns it: type, vehicle number, message, time as a
 * string, address and coordinates.
 */
package com.renlavel.gps.tracker.model;

public class NotificationResponse {
    private int type;
    private String vehicleNo;
    private String notiMessage;
    private String notiTime;
    private String address;
    /**
     * Boxed Double, so lat and lng stay null when absent; unboxing them without a null check
     * throws.
     */
    private Double lat;
    private Double lng;

    public int getType() { return type; }

    public String getVehicleNo() { return vehicleNo; }

    public String getNotiMessage() { return notiMessage; }

    public String getNotiTime() { return notiTime; }

    public String getAddress() { return address; }

    public Double getLat() { return lat; }

    public Double getLng() { return lng; }
}
