/*
 * Inflates the navigation layout, whose root must be a DrawerLayout. Its app bar is wrapped in an
 * AppBarBinding, and the drawer list is cached, so callers reach the toolbar through appBar.
 */
package com.renlavel.gps.tracker.databinding;

import android.view.LayoutInflater;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.sntrackerpro.gps.R;

public final class ActivityNavigationBinding {
    public final DrawerLayout drawerLayout;
    public final AppBarBinding appBar;
    public final ListView navList;

    private ActivityNavigationBinding(DrawerLayout root) {
        drawerLayout = root;
        // The app_bar view must itself be a Toolbar, because AppBarBinding.bind casts it.
        appBar = AppBarBinding.bind(root.findViewById(R.id.app_bar));
        navList = root.findViewById(R.id.nav_list);
    }

    public static ActivityNavigationBinding inflate(LayoutInflater inflater) {
        // The cast throws ClassCastException if the layout's root element is not a DrawerLayout.
        return new ActivityNavigationBinding((DrawerLayout) inflater.inflate(R.layout.activity_navigation, null, false));
    }

    public DrawerLayout getRoot() {
        return drawerLayout;
    }
}
