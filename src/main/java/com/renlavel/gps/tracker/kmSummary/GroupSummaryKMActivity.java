/*
 * Inherits everything from PlainReportActivity and declares no members of its own.
 */
package com.renlavel.gps.tracker.kmSummary;

import com.renlavel.gps.tracker.report.PlainReportActivity;

public class GroupSummaryKMActivity extends PlainReportActivity {
}
