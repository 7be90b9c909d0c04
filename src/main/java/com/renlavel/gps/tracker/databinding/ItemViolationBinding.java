/*
 * Binds a violation list item view to its card and its seven text fields. No root is stored, so
 * the caller keeps the item view itself.
 */
package com.renlavel.gps.tracker.databinding;

import android.view.View;
import android.widget.TextView;

import com.sntrackerpro.gps.R;

public final class ItemViolationBinding {
    public final View cardView;
    public final TextView vehicleNo;
    public final TextView driverName;
    public final TextView violationType;
    public final TextView location;
    public final TextView remark;
    public final TextView added;
    public final TextView address;

    private ItemViolationBinding(View root) {
        // Every lookup runs on the view passed to bind. A field stays null if that view lacks the
        // id.
        cardView = root.findViewById(R.id.card_view);
        vehicleNo = root.findViewById(R.id.vehicle_no);
        driverName = root.findViewById(R.id.driver_name);
        violationType = root.findViewById(R.id.violation_type);
        location = root.findViewById(R.id.location);
        remark = root.findViewById(R.id.remark);
        added = root.findViewById(R.id.added);
        address = root.findViewById(R.id.address);
    }

    public static ItemViolationBinding bind(View view) {
        return new ItemViolationBinding(view);
    }
}
