/*
 * Gathers the filters for a driving-behaviour violation query: the violation types, the ouids to
 * include, and a date range. Both lists are stored as given, not copied, so later changes a caller
 * makes to a list show up here.
 */
package com.renlavel.gps.tracker.model;

import java.util.List;

public class DBViolationRequestData {
    private List<String> violationType;
    private List<String> ouids;

    /**
     * One string; its format is not checked here.
     */
    private String dateRange;

    public String getDateRange() {
        return dateRange;
    }

    public List<String> getOuids() {
        return ouids;
    }

    public List<String> getViolationType() {
        return violationType;
    }

    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }

    public void setOuids(List<String> ouids) {
        this.ouids = ouids;
    }

    public void setViolationType(List<String> violationType) {
        this.violationType = violationType;
    }
}
