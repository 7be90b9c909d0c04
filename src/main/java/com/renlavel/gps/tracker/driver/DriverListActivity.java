/*
 * Subclass of PlainReportActivity that adds nothing, so all of its behaviour is inherited.
 */
package com.renlavel.gps.tracker.driver;

import com.renlavel.gps.tracker.report.PlainReportActivity;

public class DriverListActivity extends PlainReportActivity {
}
