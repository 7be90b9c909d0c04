/*
 * Immutable report-type entry: a left icon, the dbValue collected when checked and a visible
 * label.
 */
package com.renlavel.gps.tracker.report;

public class ReportTypeItem {
    final int icon;
    final String dbValue;
    final String label;

    public ReportTypeItem(int icon, String dbValue, String label) {
        this.icon = icon;
        this.dbValue = dbValue;
        this.label = label;
    }
}
