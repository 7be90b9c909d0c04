/*
 * Binds an already-inflated share dialog view to its vehicle number text, its cancel and OK
 * controls and its radio group. The root is not stored, so callers keep their own reference to it.
 */
package com.renlavel.gps.tracker.databinding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sntrackerpro.gps.R;

public final class DialogTimeToLiveShareBinding {
    public final TextView vehicleNumberText;
    public final View shareReportCancel;
    public final View shareReportOk;
    public final RadioGroup radioGroup;

    private DialogTimeToLiveShareBinding(View root) {
        // Any id absent from the bound view leaves its field null.
        vehicleNumberText = root.findViewById(R.id.vehicle_number_text);
        shareReportCancel = root.findViewById(R.id.share_report_cancel);
        shareReportOk = root.findViewById(R.id.share_report_ok);
        radioGroup = root.findViewById(R.id.radio_group);
    }

    public static DialogTimeToLiveShareBinding bind(View view) {
        return new DialogTimeToLiveShareBinding(view);
    }
}
