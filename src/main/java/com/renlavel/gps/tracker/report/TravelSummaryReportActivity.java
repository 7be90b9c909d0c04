/*
 * Inherits everything from PlainReportActivity, listing the intent extras.
 */
package com.renlavel.gps.tracker.report;

public class TravelSummaryReportActivity extends PlainReportActivity {
}
