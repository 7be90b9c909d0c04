/*
 * Shows or hides menu items by the user's authorities, and logs screen views to Firebase
 * Analytics. applyToMenu reads annotated fields of the activity by reflection, finds each field's
 * menu item, sets its visibility and writes the item back into that field. configureMenu only
 * delegates to it. logScreen and trackView build a SCREEN_VIEW event and send it through the
 * shared BaseApplication.analytics instance.
 */
package com.renlavel.gps.tracker.analytics;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renlavel.gps.tracker.BaseApplication;
import com.renlavel.gps.tracker.a.MenuAccess;
import com.renlavel.gps.tracker.a.MenuAccessAny;
import com.renlavel.gps.tracker.enums.Authorities;
import com.renlavel.gps.tracker.utils.Prefs;

import java.lang.reflect.Field;
import java.util.Set;

public class AnalyticsHelper {

    /**
     * Each @MenuAccess/@MenuAccessAny field of the activity gets its menu item: a @MenuAccess item
     * shows when every listed authority is held, a @MenuAccessAny item hides when any is held.
     * Authorities null: the stored ones.
     */
    public static void applyToMenu(Activity activity, Set<String> authorities, Menu menu) {
        // A null argument falls back to the stored set. If that is null too, every held count
        // stays zero, so MenuAccess items hide unless their list is empty, and MenuAccessAny items
        // show.
        Set<String> granted = authorities != null ? authorities : Prefs.getAuthorities();
        // getDeclaredFields covers only fields declared on the activity's own class, not inherited
        // ones.
        for (Field field : activity.getClass().getDeclaredFields()) {
            MenuAccess all = field.getAnnotation(MenuAccess.class);
            MenuAccessAny any = field.getAnnotation(MenuAccessAny.class);
            if (all == null && any == null) {
                continue;
            }
            // Fields whose id is not in this menu are skipped, and their current value is left as
            // it was.
            MenuItem item = menu.findItem(all != null ? all.id() : any.id());
            if (item == null) {
                continue;
            }
            Authorities[] required = all != null ? all.authorities() : any.authorities();
            int held = 0;
            // Each entry is checked separately, so a duplicate authority in the annotation is
            // counted twice when held.
            for (Authorities authority : required) {
                if (granted != null && granted.contains(authority.name())) {
                    held++;
                }
            }
            // Example: with required {A, B} and only A granted, held is 1. A MenuAccess item hides
            // because 1 != 2, and a MenuAccessAny item also hides because 1 != 0.
            item.setVisible(all != null ? held == required.length : held == 0);
            try {
                // The field's type must accept a MenuItem. Otherwise Field.set throws
                // IllegalArgumentException, which this catch does not handle.
                field.setAccessible(true);
                field.set(activity, item);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void configureMenu(Activity activity, Set<String> authorities, Menu menu) {
        applyToMenu(activity, authorities, menu);
    }

    public static void logScreen(Activity activity, String screenName, String screenClass) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        // A null screenClass falls back to the activity's simple class name. This is the only
        // place the activity is dereferenced.
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass != null ? screenClass : activity.getClass().getSimpleName());
        BaseApplication.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    public static void trackView(Fragment fragment, View view) {
        // Passes a non-null class name as screenClass, so logScreen never dereferences the
        // fragment's activity here.
        logScreen(fragment.getActivity(), null, fragment.getClass().getSimpleName());
    }
}
