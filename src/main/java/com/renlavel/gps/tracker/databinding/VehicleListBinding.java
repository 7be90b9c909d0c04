/*
 * Inflates the vehicle list screen and caches only its toolbar by id. getRoot returns the inflated
 * view for the activity.
 */
package com.renlavel.gps.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.sntrackerpro.gps.R;

public final class VehicleListBinding {
    private final View root;
    public final Toolbar toolbar;

    private VehicleListBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
    }

    public static VehicleListBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so root layout params apply only once it is attached.
        return new VehicleListBinding(inflater.inflate(R.layout.vehicle_list, null));
    }

    public View getRoot() {
        return root;
    }
}
