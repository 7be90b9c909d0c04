/*
 * Declares nothing of its own; all behaviour comes from PlainReportActivity.
 */
package com.renlavel.gps.tracker.filter;

import com.renlavel.gps.tracker.report.PlainReportActivity;

public class FilterActivity extends PlainReportActivity {
}
