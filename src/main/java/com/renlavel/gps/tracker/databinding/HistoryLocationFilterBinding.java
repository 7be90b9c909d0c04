/*
 * Binds an already-inflated history location filter to its vehicle, date and time texts and its OK
 * and cancel controls. The root is kept for getRoot.
 */
package com.renlavel.gps.tracker.databinding;

import android.view.View;
import android.widget.TextView;

import com.sntrackerpro.gps.R;

public final class HistoryLocationFilterBinding {
    private final View root;
    public final TextView vehicleNumberText;
    public final TextView dateText;
    public final TextView timeText;
    public final View okButton;
    public final View cancelButton;

    private HistoryLocationFilterBinding(View root) {
        this.root = root;
        vehicleNumberText = root.findViewById(R.id.tv_vehicle_number);
        dateText = root.findViewById(R.id.tv_date);
        timeText = root.findViewById(R.id.tv_time);
        // These controls are typed as View, so the layout may use any clickable view for the
        // filter_location ids.
        okButton = root.findViewById(R.id.filter_location_ok);
        cancelButton = root.findViewById(R.id.filter_location_cancel);
    }

    public static HistoryLocationFilterBinding bind(View view) {
        return new HistoryLocationFilterBinding(view);
    }

    public View getRoot() {
        return root;
    }
}
