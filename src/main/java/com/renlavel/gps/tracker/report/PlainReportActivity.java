/*
 * Base screen for simple reports: it inflates a plain layout with a back toolbar titled from the
 * activity, then lists every intent extra as one key and value line.
 */
package com.renlavel.gps.tracker.report;

import android.os.Bundle;
import android.widget.TextView;

import com.renlavel.gps.tracker.home.BaseActivity;
import com.sntrackerpro.gps.R;

public abstract class PlainReportActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_report);
        setupBackToolbar(findViewById(R.id.report_toolbar), getTitle().toString());
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // A key "id" with value 12 gives the line "id: 12", and a null value prints as
                // "null"; line order follows keySet.
                text.append(key).append(": ").append(extras.get(key)).append('\n');
            }
        }
        ((TextView) findViewById(R.id.report_extras)).setText(text);
    }
}
