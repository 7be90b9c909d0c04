/*
 * Adds no members, so the screen behaves exactly as PlainReportActivity.
 */
package com.renlavel.gps.tracker.fuel;

import com.renlavel.gps.tracker.report.PlainReportActivity;

public class FuelChartReportActivity extends PlainReportActivity {
}
