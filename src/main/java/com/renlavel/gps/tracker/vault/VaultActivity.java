/*
 * Opens the plain report screen under its own activity class, with no added behaviour.
 */
package com.renlavel.gps.tracker.vault;

import com.renlavel.gps.tracker.report.PlainReportActivity;

public class VaultActivity extends PlainReportActivity {
}
