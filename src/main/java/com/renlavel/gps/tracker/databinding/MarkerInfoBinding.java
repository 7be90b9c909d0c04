/*
 * Binds a map marker info view to its speed, distance, duration, added and address texts, and
 * keeps the root for getRoot.
 */
package com.renlavel.gps.tracker.databinding;

import android.view.View;
import android.widget.TextView;

import com.sntrackerpro.gps.R;

public final class MarkerInfoBinding {
    private final View root;
    public final TextView speedView;
    public final TextView distanceView;
    public final TextView durationView;
    public final TextView addedView;
    public final TextView addressView;

    private MarkerInfoBinding(View root) {
        this.root = root;
        // The field names differ from the tv_ ids they read, so search by id when changing the
        // layout.
        speedView = root.findViewById(R.id.tv_speed);
        distanceView = root.findViewById(R.id.tv_distance);
        durationView = root.findViewById(R.id.tv_duration);
        addedView = root.findViewById(R.id.tv_added);
        addressView = root.findViewById(R.id.tv_address);
    }

    public static MarkerInfoBinding bind(View view) {
        return new MarkerInfoBinding(view);
    }

    public View getRoot() {
        return root;
    }
}
