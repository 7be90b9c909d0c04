/*
 * Opens HistoryLocationActivity for vehicle V1, fills in the date and time on its filter fragment,
 * submits it and checks the marker that the map gets. The filter is found by tag
 * "history_location_filter". After OK the test polls activity.googleMap.markers until it is
 * filled. The asserted position and info-window texts are what the screen shows for the record
 * returned for 01-01-2024 08:05, which was added at 08:03.
 */
package com.renlavel.gps.tracker.map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.renlavel.gps.tracker.databinding.MarkerInfoBinding;
import com.renlavel.gps.tracker.historyLocation.HistoryLocationActivity;
import com.renlavel.gps.tracker.stub.StubServers;
import com.renlavel.gps.tracker.utils.IntentExtras;
import com.sntrackerpro.gps.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryLocationTest {

    @BeforeClass
    public static void servers() {
        StubServers.start();
    }

    @Test
    public void historyRequestShowsTheVehiclesPlaceNearestThatTime() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryLocationActivity.class)
                .putExtra(IntentExtras.VEHICLE_ID, "V1").putExtra(IntentExtras.VEHICLE_NUMBER, "KA01AB1234");
        HistoryLocationActivity activity = Robolectric.buildActivity(HistoryLocationActivity.class, intent).setup().get();
        // Idles so the filter fragment is added before it is looked up.
        shadowOf(getMainLooper()).idle();
        View filter = activity.getSupportFragmentManager().findFragmentByTag("history_location_filter").requireView();
        // The vehicle number from the intent is filled into the filter.
        assertEquals("KA01AB1234", ((TextView) filter.findViewById(R.id.tv_vehicle_number)).getText().toString());
        ((TextView) filter.findViewById(R.id.tv_date)).setText("01-01-2024");
        ((TextView) filter.findViewById(R.id.tv_time)).setText("08:05");
        filter.findViewById(R.id.filter_location_ok).performClick();
        // Polls for up to about ten seconds until the result has put a marker on the map.
        for (int i = 0; i < 100 && activity.googleMap.markers.isEmpty(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(100);
        }

        Marker marker = activity.googleMap.markers.get(0);
        // A delta of 0 requires an exact match of the coordinates.
        assertEquals(12.9761, marker.getPosition().latitude, 0);
        assertEquals(77.6152, marker.getPosition().longitude, 0);
        // The marker's infoWindow view is bound with MarkerInfoBinding so its fields can be read.
        MarkerInfoBinding info = MarkerInfoBinding.bind(marker.infoWindow);
        // Speed is shown with " km/h", distance with two decimals and " km" (2.30 km), and
        // duration as hours and minutes (0h 3m).
        assertEquals("50 km/h", info.speedView.getText().toString());
        assertEquals("2.30 km", info.distanceView.getText().toString());
        assertEquals("0h 3m", info.durationView.getText().toString());
        // The time shown is the record's own 08:03, not the requested 08:05.
        assertEquals("01-01-2024 08:03", info.addedView.getText().toString());
        assertEquals("Indiranagar, Bengaluru", info.addressView.getText().toString());
    }
}
