/*
 * No members of its own; the screen is PlainReportActivity as inherited.
 */
package com.renlavel.gps.tracker.livemap;

import com.renlavel.gps.tracker.report.PlainReportActivity;

public class AlternateMapActivity extends PlainReportActivity {
}
