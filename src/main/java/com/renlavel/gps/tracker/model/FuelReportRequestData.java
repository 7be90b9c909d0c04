/*
 * Read-only fuel report request: a date range, an ouid and a report-type value, all kept as
 * unparsed strings.
 */
package com.renlavel.gps.tracker.model;

public class FuelReportRequestData {
    private String dateRange;
    private String ouid;
    private String reportTypes;

    public String getDateRange() { return dateRange; }

    public String getOuid() { return ouid; }

    public String getReportTypes() { return reportTypes; }
}
