/*
 * Request body naming a vehicle id and a date, both set as strings through setters.
 */
package com.renlavel.gps.tracker.model;

public class HistoryLocationRequestData {
    private String vehicleId;
    private String date;

    public void setVehicleId(String vehicleId) { this.vehicleId = vehicleId; }

    public void setDate(String date) { this.date = date; }
}
