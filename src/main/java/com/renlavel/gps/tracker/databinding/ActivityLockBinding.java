/*
 * Inflates the lock screen layout and caches its toolbar, vehicle text and lock button. These are
 * looked up by id once, in the constructor. Callers then use the fields and pass getRoot to the
 * activity.
 */
package com.renlavel.gps.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.sntrackerpro.gps.R;

public final class ActivityLockBinding {
    private final View root;
    public final Toolbar toolbar;
    public final TextView vehicleInfoText;
    public final Button lockButton;

    private ActivityLockBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        vehicleInfoText = root.findViewById(R.id.vehicle_info_text);
        lockButton = root.findViewById(R.id.lock_button);
    }

    public static ActivityLockBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the layout_ attributes on the root element are not
        // resolved against any container.
        return new ActivityLockBinding(inflater.inflate(R.layout.activity_lock, null));
    }

    public View getRoot() {
        return root;
    }
}
