/*
 * Inflates the maintenance alert screen and caches its toolbar, alert RecyclerView and add control
 * by id. A field is null if its id is missing from the layout.
 */
package com.renlavel.gps.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.sntrackerpro.gps.R;

public final class ActivityMaintenanceAlertBinding {
    private final View root;
    public final Toolbar toolbar;
    public final RecyclerView alertList;
    public final View addButton;

    private ActivityMaintenanceAlertBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        alertList = root.findViewById(R.id.alert_list);
        addButton = root.findViewById(R.id.add_button);
    }

    public static ActivityMaintenanceAlertBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent. The root's layout params therefore come from wherever it is
        // later attached.
        return new ActivityMaintenanceAlertBinding(inflater.inflate(R.layout.activity_maintenance_alert, null));
    }

    public View getRoot() {
        return root;
    }
}
