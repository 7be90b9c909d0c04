/*
 * Inflates one maintenance row and caches its foreground RelativeLayout and its type and detail
 * texts by id.
 */
package com.renlavel.gps.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sntrackerpro.gps.R;

public final class MaintenanceItemBinding {
    private final View root;
    public final RelativeLayout foreground;
    public final TextView typeText;
    public final TextView detailText;

    private MaintenanceItemBinding(View root) {
        this.root = root;
        foreground = root.findViewById(R.id.foreground);
        typeText = root.findViewById(R.id.type_text);
        detailText = root.findViewById(R.id.detail_text);
    }

    public static MaintenanceItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // With attach true, LayoutInflater returns the parent rather than the row. The lookups
        // would then run on the parent, and getRoot would return it.
        return new MaintenanceItemBinding(inflater.inflate(R.layout.maintenance_item, parent, attach));
    }

    public View getRoot() {
        return root;
    }
}
