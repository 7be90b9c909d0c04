/*
 * One point of a vehicle track: position, integer speed, an added timestamp string, an address,
 * and running distance and duration totals. Primitive fields read 0 when never set, never null.
 */
package com.renlavel.gps.tracker.model;

public class VehicleCoordinate {
    private double lat;
    private double lng;
    private int speed;
    private String added;
    private String address;
    private double totalDistance;
    private long totalDuration;

    public double getLat() { return lat; }

    public double getLng() { return lng; }

    public int getSpeed() { return speed; }

    public String getAdded() { return added; }

    public String getAddress() { return address; }

    public double getTotalDistance() { return totalDistance; }

    public long getTotalDuration() { return totalDuration; }
}
