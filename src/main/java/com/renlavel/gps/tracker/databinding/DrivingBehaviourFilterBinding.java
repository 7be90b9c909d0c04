/*
 * Binds an already-inflated driving behaviour filter view. The view holds date and time texts for
 * a from/to range, cancel and submit buttons, and three checkboxes for event kinds. getRoot
 * returns the view that was passed in.
 */
package com.renlavel.gps.tracker.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sntrackerpro.gps.R;

public final class DrivingBehaviourFilterBinding {
    private final View root;
    public final TextView fromDate;
    public final TextView toDate;
    public final TextView fromTime;
    public final TextView toTime;
    public final Button cancelButton;
    public final Button submitButton;
    public final CheckBox harshAcceleration;
    public final CheckBox harshBreaking;
    public final CheckBox harshCornering;

    private DrivingBehaviourFilterBinding(View root) {
        this.root = root;
        // The field names differ from the layout ids, for example fromDate to tv_from, so search
        // by id when editing the layout.
        fromDate = root.findViewById(R.id.tv_from);
        toDate = root.findViewById(R.id.tv_to);
        fromTime = root.findViewById(R.id.filter_date_from_time);
        toTime = root.findViewById(R.id.filter_date_to_time);
        cancelButton = root.findViewById(R.id.filter_report_cancel);
        submitButton = root.findViewById(R.id.submit);
        harshAcceleration = root.findViewById(R.id.harsh_acceleration);
        harshBreaking = root.findViewById(R.id.harsh_breaking);
        harshCornering = root.findViewById(R.id.harsh_cornering);
    }

    /**
     * bind does not inflate anything, so the view passed in must already contain these ids.
     */
    public static DrivingBehaviourFilterBinding bind(View view) {
        return new DrivingBehaviourFilterBinding(view);
    }

    public View getRoot() {
        return root;
    }
}
