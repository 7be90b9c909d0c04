/*
 * Runs LiveMapActivity under Robolectric against the stub servers, which start once per class, and
 * checks where the vehicle marker ends and which polylines it leaves behind. open builds the
 * screen for one vehicle id. run steps the fake clock until a condition holds. refresh triggers
 * one loadVehicle and waits for the animation queue to start and then stop. point reads the
 * expected coordinates from the store map that StubServers.start returns, and leave tears the
 * screen down after every test.
 */
package com.renlavel.gps.tracker.map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.renlavel.gps.tracker.livemap.LiveMapActivity;
import com.renlavel.gps.tracker.stub.StubServers;
import com.renlavel.gps.tracker.utils.IntentExtras;
import com.sntrackerpro.gps.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LiveMapTest {
    /**
     * Map shared with the stub servers; tests read expected track points from its "tracks" entry
     * instead of repeating coordinates here.
     */
    static Map<String, Object> store;

    @BeforeClass
    public static void servers() {
        store = StubServers.start();
    }

    ActivityController<LiveMapActivity> controller;

    /** Leaving the screen stops its refresh timer and animation, so nothing runs into later tests. */
    @After
    public void leave() {
        controller.pause().stop().destroy();
    }

    /**
     * Sets controller, which leave dereferences after each test, so every test must call open
     * before it ends.
     */
    LiveMapActivity open(String vehicleId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMapActivity.class)
                .putExtra(IntentExtras.VEHICLE_ID, vehicleId);
        controller = Robolectric.buildActivity(LiveMapActivity.class, intent).setup();
        return controller.get();
    }

    /** Moves the clock in 250 ms steps and runs what is due; a leg's frames repost themselves at once, so idle() would not return. */
    static void run(BooleanSupplier done) throws InterruptedException {
        // At most 4000 steps of 250 ms, which is 1000 simulated seconds. Each step runs no more
        // than three due tasks, so a frame that reposts itself cannot keep one step busy forever.
        // The short real sleep lets work on other threads post its results. The final assert fails
        // the test if the condition never held.
        for (int i = 0; i < 4000 && !done.getAsBoolean(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(250));
            for (int n = 0; n < 3 && !shadowOf(getMainLooper()).isIdle(); n++) {
                shadowOf(getMainLooper()).runOneTask();
            }
            Thread.sleep(2);
        }
        assertTrue(done.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    static LatLng point(String vehicleId, int i) {
        // Expects "tracks" to map a vehicle id to a list of maps holding Double lat and lng; an
        // index past the list's end throws IndexOutOfBoundsException.
        Map<String, Object> p = ((List<Map<String, Object>>) ((Map<String, Object>) store.get("tracks")).get(vehicleId)).get(i);
        return new LatLng((Double) p.get("lat"), (Double) p.get("lng"));
    }

    static boolean at(LatLng a, LatLng b) {
        // Exact double equality with no tolerance, so a check passes only if the activity placed
        // the very coordinates the server sent.
        return a.latitude == b.latitude && a.longitude == b.longitude;
    }

    static List<LatLng> route(LiveMapActivity activity) {
        List<LatLng> all = new ArrayList<>();
        // Joins every polyline, so a point shared by two adjacent segments appears twice; callers
        // either use anyMatch or expect a single point in total.
        for (Polyline polyline : activity.googleMap.polylines) {
            all.addAll(polyline.getPoints());
        }
        return all;
    }

    /** One timer refresh, run until its leg has ended. */
    static void refresh(LiveMapActivity activity) throws InterruptedException {
        activity.loadVehicle();
        // Waits for the leg to start before waiting for it to end; waiting only for !queueRunning
        // would return at once, before the leg began.
        run(() -> activity.queueRunning);
        run(() -> !activity.queueRunning);
    }

    @Test
    public void movingVehicleEndsAtItsLastPointWithTheRouteThroughItsPoints() throws Exception {
        LiveMapActivity activity = open("V1");
        // The initial load plus two refreshes are expected to carry the marker from point 0 to
        // point 2, with all three points on the drawn route.
        run(() -> activity.vehicleMarker != null && activity.pendingVehicles.isEmpty());
        refresh(activity);
        refresh(activity);

        LatLng last = point("V1", 2);
        assertTrue(at(activity.vehicleMarker.getPosition(), last));
        for (int i = 0; i < 3; i++) {
            LatLng p = point("V1", i);
            assertTrue(route(activity).stream().anyMatch(q -> at(p, q)));
        }
    }

    @Test
    public void stoppedVehicleIsNotAnimated() throws Exception {
        LiveMapActivity activity = open("V2");
        run(() -> activity.vehicleMarker != null);
        activity.loadVehicle();
        // Waits on the queues instead of calling refresh, because a stopped vehicle never sets
        // queueRunning and refresh would fail after its 4000 steps.
        run(() -> activity.pendingVehicles.isEmpty() && activity.vehicleQueue.isEmpty());

        assertFalse(activity.queueRunning);
        assertTrue(at(activity.vehicleMarker.getPosition(), point("V2", 0)));
        // One point across all polylines shows that the refresh added no segment.
        assertEquals(1, route(activity).size());
    }

    @Test
    public void comingBackFromAnotherScreenRedrawsTheVehicleAtOnce() throws Exception {
        LiveMapActivity activity = open("V2");
        run(() -> activity.vehicleMarker != null);
        // Simulates leaving for another screen and returning; it waits on googleMap.markers
        // because vehicleMarker was already non-null before leaving.
        controller.pause().stop().restart().resume();
        run(() -> !activity.googleMap.markers.isEmpty());
        assertTrue(at(activity.googleMap.markers.get(0).getPosition(), point("V2", 0)));
    }

    @Test
    public void statusChangeStartsANewRouteSegment() throws Exception {
        LiveMapActivity activity = open("V4");
        run(() -> activity.vehicleMarker != null && activity.pendingVehicles.isEmpty());
        refresh(activity);
        refresh(activity);

        List<Polyline> polylines = activity.googleMap.polylines;
        // The last two polylines must meet at point 1 with no gap: the segment with the old status
        // ends there and the one with the new colour starts there and runs to point 2.
        Polyline running = polylines.get(polylines.size() - 2), overspeed = polylines.get(polylines.size() - 1);
        assertEquals(activity.getResources().getColor(R.color.route_normal), running.color);
        assertEquals(activity.getResources().getColor(R.color.route_overspeed), overspeed.color);
        assertTrue(at(running.getPoints().get(running.getPoints().size() - 1), point("V4", 1)));
        assertTrue(at(overspeed.getPoints().get(0), point("V4", 1)));
        assertTrue(at(overspeed.getPoints().get(overspeed.getPoints().size() - 1), point("V4", 2)));
    }
}
