/*
 * Mutable filter for a report request: vehicle number, report types, date range and destination
 * email. StatusReportActivity receives it from the filter dialog, sets the vehicle number, later
 * the email, and then hands it to TrackingRepository.fetchFilteredReport.
 */
package com.renlavel.gps.tracker.model;

public class ReportFilterObject {
    private String vehicleNo;
    private String reportTypes;
    private String dateRange;
    private String email;

    public String getVehicleNo() { return vehicleNo; }

    public void setVehicleNo(String vehicleNo) { this.vehicleNo = vehicleNo; }

    public String getReportTypes() { return reportTypes; }

    public void setReportTypes(String reportTypes) { this.reportTypes = reportTypes; }

    public String getDateRange() { return dateRange; }

    public void setDateRange(String dateRange) { this.dateRange = dateRange; }

    public String getEmail() { return email; }

    public void setEmail(String email) { this.email = email; }
}
