/*
 * Adds nothing to PlainReportActivity, so it lists intent extras under its title.
 */
package com.renlavel.gps.tracker.report;

public class FillAndEjectReportActivity extends PlainReportActivity {
}
