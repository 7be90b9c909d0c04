/*
 * Read-only profile update for one vehicle: id, new number and alias, mileage, overspeed, type,
 * odometer, driver phone, two remarks and loading status. Every value, including numeric ones such
 * as mileage and odometer, is a string, so callers parse them themselves.
 */
package com.renlavel.gps.tracker.model;

public class VehicleProfileUpdate {
    private String vehicleId;
    private String newVehicleNo;
    private String newAliasName;
    private String mileage;
    private String overspeed;
    private String vehicleType;
    private String odometer;
    private String driverPhoneNo;
    private String remark1;
    private String remark2;
    private String loadingStatus;

    public String getVehicleId() { return vehicleId; }

    public String getNewVehicleNo() { return newVehicleNo; }

    public String getNewAliasName() { return newAliasName; }

    public String getMileage() { return mileage; }

    public String getOverspeed() { return overspeed; }

    public String getVehicleType() { return vehicleType; }

    public String getOdometer() { return odometer; }

    public String getDriverPhoneNo() { return driverPhoneNo; }

    public String getRemark1() { return remark1; }

    public String getRemark2() { return remark2; }

    public String getLoadingStatus() { return loadingStatus; }
}
