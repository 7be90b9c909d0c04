/*
 * Inherits everything from PlainReportActivity: a titled screen listing the intent extras.
 */
package com.renlavel.gps.tracker.report;

public class GeofenceReportActivity extends PlainReportActivity {
}
