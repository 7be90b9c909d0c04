/*
 * Opens NotificationsActivity for vehicle V1 and checks the rows built from the stub server's
 * notifications, plus what tapping a row does. open waits for the adapter to fill, text inflates a
 * fresh row to read one field, and tap clicks a position on the inner list. The map tests register
 * a fake handler for geo intents in the shadow package manager. Without one, the activity must
 * report that no maps app was found.
 */
package com.renlavel.gps.tracker.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renlavel.gps.tracker.stub.StubServers;
import com.renlavel.gps.tracker.utils.IntentExtras;
import com.sntrackerpro.gps.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
public class NotificationsActivityTest {
    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    private NotificationsActivity activity;
    private StickyListHeadersListView list;

    private void open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationsActivity.class)
                .putExtra(IntentExtras.VEHICLE_ID, "V1").putExtra(IntentExtras.VEHICLE_NO, "KA01AB1234");
        activity = Robolectric.buildActivity(NotificationsActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.notifications_list);
        // Polls up to 100 × 100 ms, which is 10 s, until rows arrive. getAdapter() must already be
        // non-null right after setup, or this line throws.
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private String text(int position, int id) {
        // Passing a null convertView makes the adapter build a new row each call, so reads do not
        // depend on which rows are on screen.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void tap(int position) {
        // The click goes to the ListView from getWrappedList, with no row view and an id of 0, so
        // the activity's handler gets nothing but the position.
        list.getWrappedList().performItemClick(null, position, 0);
    }

    @Test
    public void listsTheDevicesNotificationsWithLabelNumberDateAndAddress() throws Exception {
        String autoStart = RuntimeEnvironment.getApplication().getString(R.string.Please_allow_for_auto_start_ON);
        open();
        assertEquals(4, list.getAdapter().getCount());
        // The auto-start toast appears on the first open only. The second open, after reset, must
        // not show it, so the fact that it was shown outlives the activity.
        assertTrue(ShadowToast.showedToast(autoStart));
        assertEquals(activity.getString(R.string.ntf_vehicle_overSpeed), text(0, R.id.notification_state_condition));
        assertEquals(activity.getString(R.string.ntf_vehicle_ac_on), text(1, R.id.notification_state_condition));
        assertEquals(activity.getString(R.string.Panic_button_is_pressed), text(2, R.id.notification_state_condition));
        assertEquals("Vehicle unparked", text(3, R.id.notification_state_condition));
        assertEquals("KA01AB1234", text(0, R.id.notification_vehicle_no));
        assertEquals("10-01-2025 09:12", text(0, R.id.notification_date));
        assertEquals("MG Road, Bengaluru", text(0, R.id.notification_address));
        // A notification without an address shows the "Not found" placeholder.
        assertEquals("Not found", text(1, R.id.notification_address));

        ShadowToast.reset();
        open();
        assertFalse(ShadowToast.showedToast(autoStart));
    }

    @Test
    public void tapOpensTheGeoUriWithAndWithoutAddress() throws Exception {
        open();
        // Registers a made-up activity that accepts VIEW intents with the geo scheme, so the
        // activity finds a handler and starts it instead of toasting.
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.MapActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("geo");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(maps, filter);
        tap(0);
        // With an address, q is "lat,lng" followed by the address in parentheses with spaces
        // encoded as +. Without one, as in row 1, only the coordinates appear.
        assertEquals("geo:0,0?q=12.9716,77.5946(MG+Road,+Bengaluru)", shadowOf(activity).getNextStartedActivity().getDataString());
        tap(1);
        assertEquals("geo:0,0?q=12.98,77.6", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void tapWithoutLocationOrMapAppToasts() throws Exception {
        open();
        // No maps handler is registered in this test. Row 2 has no location and gets its own
        // toast, while row 0 has one and gets the maps-not-found toast.
        tap(2);
        assertEquals(activity.getString(R.string.No_location_has_been_specified), ShadowToast.getTextOfLatestToast());
        tap(0);
        assertEquals(activity.getString(R.string.Google_Maps_not_found), ShadowToast.getTextOfLatestToast());
    }
}
