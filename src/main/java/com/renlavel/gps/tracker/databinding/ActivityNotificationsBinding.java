/*
 * Inflates the notifications screen and caches its toolbar and its StickyListHeadersListView by
 * id. That list type comes from the stickylistheaders library, so the layout must use the same
 * class.
 */
package com.renlavel.gps.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.sntrackerpro.gps.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class ActivityNotificationsBinding {
    private final View root;
    public final Toolbar toolbar;
    public final StickyListHeadersListView notificationsList;

    private ActivityNotificationsBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        notificationsList = root.findViewById(R.id.notifications_list);
    }

    public static ActivityNotificationsBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_ attributes wait until the view is
        // attached.
        return new ActivityNotificationsBinding(inflater.inflate(R.layout.activity_notifications, null));
    }

    public View getRoot() {
        return root;
    }
}
