/*
 * Inflates the driving behaviour screen and caches its toolbar, RecyclerView and floating action
 * menu. The menu class comes from the getbase floatingactionbutton library.
 */
package com.renlavel.gps.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.sntrackerpro.gps.R;

public final class DrivingBehaviourBinding {
    private final View root;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final FloatingActionsMenu reportFabMenu;

    private DrivingBehaviourBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        recyclerView = root.findViewById(R.id.recycler_view);
        // The assignment casts the found view, so the layout must declare a FloatingActionsMenu
        // under this id, or a ClassCastException follows.
        reportFabMenu = root.findViewById(R.id.report_fab_menu);
    }

    public static DrivingBehaviourBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent view, so root layout params are not resolved here.
        return new DrivingBehaviourBinding(inflater.inflate(R.layout.driving_behaviour, null));
    }

    public View getRoot() {
        return root;
    }
}
