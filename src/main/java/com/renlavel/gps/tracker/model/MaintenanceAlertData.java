/*
 * Mutable maintenance alert record: a vehicle id, an integer code, start, due and last-service
 * dates as strings, and the last odometer reading. Dates are never parsed here, so whatever format
 * the caller sets is kept unchanged.
 */
package com.renlavel.gps.tracker.model;

public class MaintenanceAlertData {
    private Long id;
    private String vehicleId;
    private int code;
    private String startDate;
    private String dueDate;
    private String lastServiceDate;
    /**
     * Boxed Integer, so a missing reading stays null rather than 0; unboxing it into an int
     * without a check throws.
     */
    private Integer lastOdometerReading;

    public void setVehicleId(String vehicleId) { this.vehicleId = vehicleId; }

    public int getCode() { return code; }

    public void setCode(int code) { this.code = code; }

    public String getStartDate() { return startDate; }

    public void setStartDate(String startDate) { this.startDate = startDate; }

    public String getDueDate() { return dueDate; }

    public void setDueDate(String dueDate) { this.dueDate = dueDate; }

    public String getLastServiceDate() { return lastServiceDate; }

    public void setLastServiceDate(String lastServiceDate) { this.lastServiceDate = lastServiceDate; }

    public Integer getLastOdometerReading() { return lastOdometerReading; }

    public void setLastOdometerReading(Integer lastOdometerReading) { this.lastOdometerReading = lastOdometerReading; }
}
