/*
 * Adds nothing to PlainReportActivity; it shows the intent extras under its title.
 */
package com.renlavel.gps.tracker.report;

public class SpeedVsDistanceReportActivity extends PlainReportActivity {
}
