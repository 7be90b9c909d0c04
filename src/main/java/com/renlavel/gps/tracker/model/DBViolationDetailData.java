/*
 * Carries one driving-behaviour violation: its location as a coordinate array and an address, the
 * driver and the vehicle, the violation type, when it was added, and a remark. ApiResponseModel
 * holds these in its drivingBehaviourReportResponseModels list. Each getter returns its field as
 * stored, or null if it was never set.
 */
package com.renlavel.gps.tracker.model;

public class DBViolationDetailData {

    /**
     * The array is stored and returned by reference, so a change made through getLocation also
     * changes this object.
     */
    private double[] location;

    private String address;

    public void setOuid(String ouid){

    }


    private String driverName;

    private String violationType;

    /**
     * Kept as a plain string; nothing here parses it or checks its format.
     */
    private String added;

    private String remark;

    public String getAdded() {
        return added;
    }

    private String vehicleNo;

    public String getAddress() {
        return address;
    }

    public String getDriverName() {
        return driverName;
    }

    public double[] getLocation() {
        return location;
    }

    public String getRemark() {
        return remark;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getViolationType() {
        return violationType;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setLocation(double[] location) {
        this.location = location;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setViolationType(String violationType) {
        this.violationType = violationType;
    }
}
