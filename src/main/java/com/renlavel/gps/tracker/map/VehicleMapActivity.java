/*
 * Abstract map screen that shows one vehicle marker, moves it smoothly between reported positions
 * and can draw a route line behind it. Subclasses supply the layout, map setup, loading, lock
 * handling and target intents. Positions flow from the inherited vehicleQueue, which is refilled
 * from pendingVehicles, into queueRunnable. That runnable polls one VehicleData at a time and,
 * when the position changed, hands a two-point segment to animationRunnable. The animation moves
 * the marker over animationDelay ms and then reposts queueRunnable. Both runnables run on one
 * Handler and share previousPosition, currentPosition, animationPoints and vehicle.
 * animationPoints is created only in drawInitialRoute.
 */
package com.renlavel.gps.tracker.map;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.analytics.AnalyticsHelper;
import com.renlavel.gps.tracker.enums.VehicleStatus;
import com.renlavel.gps.tracker.lock.LockActivity;
import com.renlavel.gps.tracker.model.DriverData;
import com.renlavel.gps.tracker.model.VehicleData;
import com.renlavel.gps.tracker.utils.AppLogger;
import com.renlavel.gps.tracker.utils.IntentExtras;
import com.renlavel.gps.tracker.utils.Prefs;
import com.renlavel.gps.tracker.view.TimeToLiveShareFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class VehicleMapActivity extends BaseMapActivity implements TimeToLiveShareFragment.OnShareListener {

    /**
     * previousPosition is the last point the marker was seeded with or animated to, and
     * currentPosition is the newest polled point. A null previousPosition means no point has been
     * seeded yet.
     */
    LatLng previousPosition = null, currentPosition;
    public boolean routeEnabled = false, routeLoaded = false, isAnimating;
    PolylineOptions polylineOptions;
    public Intent intent;
    public Marker vehicleMarker;
    Polyline routePolyline;
    public VehicleStatus currentStatus;
    /**
     * Always holds exactly two entries while animating: index 0 is the segment start and index 1
     * its end, and both are read on every frame.
     */
    private List<LatLng> animationPoints; //previous and current animation points
    private final Interpolator interpolator = new LinearInterpolator();
    /**
     * Reset just before each animateBetween call, so a segment's elapsed time starts at zero.
     */
    long animationStartTime = SystemClock.uptimeMillis();
    private Runnable queueRunnable;
    private Runnable animationRunnable;
    final Handler handler = new Handler();
    /**
     * Counts frames so the camera re-centres once every 101 frames: the check fires when the
     * counter reads 100, then it goes back to 0.
     */
    int frameCounter = 0;


    public abstract void initViews();

    public abstract void initLayout();

    public abstract void setupMap();

    public abstract void loadVehicle();

    public abstract Intent createDetailIntent();

    public abstract Intent createAlternateIntent();

    public abstract void handleUnlockedVehicle();

    public abstract void onLockStateChanged(Boolean isLocked);

    public void onAnimationEnd() {

    }

    public void onRouteStart() {

    }

    public void onQueueEmpty() {

    }

    /**
     * Location.bearingTo gives degrees east of true north, from -180 to 180.
     */
    private float computeBearing(LatLng start, LatLng end) {
        return toLocation(start).bearingTo(toLocation(end));
    }

    // On the first call there is no previous point yet: it is seeded and reported as unchanged.
    private boolean isSamePosition() {
        if (previousPosition == null) {
            AppLogger.log("PreviousPoint" + previousPosition);
            previousPosition = currentPosition;
            return true;
        }
        // Exact double comparison, so any tiny change in latitude or longitude counts as a move.
        return currentPosition.latitude == previousPosition.latitude && currentPosition.longitude == previousPosition.longitude;
    }

    public void enableLiveUpdates() {
        initialLoad = true;
    }

    /**
     * The provider string is only a label; only latitude and longitude are set, which is all
     * bearingTo needs.
     */
    private Location toLocation(LatLng position) {
        Location location = new Location("someLoc");
        location.setLatitude(position.latitude);
        location.setLongitude(position.longitude);
        return location;
    }


    /**
     * Only OVERSPEED gets its own color; every other status uses the normal color. routePolyline
     * must already exist.
     */
    public void setRouteColor(VehicleStatus status) {
        switch (status) {
            case OVERSPEED:
                routePolyline.setColor(getResources().getColor(R.color.route_overspeed));
                break;
            default:
                routePolyline.setColor(getResources().getColor(R.color.route_normal));
                break;
        }
    }

    // Spreads the 25 s update window evenly over the distinct positions waiting in the queue.
    private void updateAnimationDelay() {
        // Counts queued entries that differ from the one before them, starting from
        // previousPosition, so a run of repeats counts once. Example: previous A and queue A, B,
        // B, C give 2, so the delay is 12500 ms.
        LatLng lastPosition = previousPosition;
        int differentPoint = 0;
        // Iterates over a copy, leaving the queue itself unchanged.
        List<VehicleData> queuedVehicles = new ArrayList<>(vehicleQueue);
        AppLogger.log("runningQueueSize" + vehicleQueue.size());
        for (int i = 0; i < queuedVehicles.size(); i++) {

            if (queuedVehicles.get(i).getLat() != lastPosition.latitude || queuedVehicles.get(i).getLng() != lastPosition.longitude) {
                lastPosition = new LatLng(queuedVehicles.get(i).getLat(), queuedVehicles.get(i).getLng());
                differentPoint++;
            }
        }
        // When no queued point differs, animationDelay keeps its old value and no division by zero
        // happens.
        if (differentPoint != 0) {
            // Integer division: 3 distinct points give 8333 ms per segment.
            animationDelay = (25000 / differentPoint);
            AppLogger.log("DifferentPoint" + differentPoint);
        }
        AppLogger.log("count" + differentPoint);
        AppLogger.log("Delay" + animationDelay);
    }

    private void moveCameraToCurrent() {
        CameraPosition.Builder cameraBuilder = new CameraPosition.Builder();
        cameraBuilder.target(currentPosition);
        // The bearing from previous to current turns the map to the direction of travel;
        // previousPosition must be non-null here.
        cameraBuilder.bearing(computeBearing(previousPosition, currentPosition));
        cameraBuilder.tilt(30);
        // A zoom below 6 jumps to 16; otherwise the user's current zoom is kept.
        cameraBuilder.zoom(googleMap.getCameraPosition().zoom < 6 ? 16 : googleMap.getCameraPosition().zoom);
        CameraPosition camera = cameraBuilder.build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(camera), 500, null);

    }

    /**
     * Each run does one of four things. It starts a segment animation and returns without
     * reposting, or it skips one entry and reposts itself. When the queue is empty it moves
     * pendingVehicles in as a batch and recomputes the delay. When both lists are empty it stops.
     */
    public void startQueueAnimation() {
        queueRunnable = new Runnable() {
            @Override
            public void run() {
                if (vehicleQueue.size() > 0) {
                    vehicle = vehicleQueue.poll();
                    currentPosition = new LatLng(vehicle.getLat(), vehicle.getLng());
                    VehicleStatus status = VehicleStatus.getByUiValue(vehicle.getState());
                    // Entered when the status says the vehicle may be moving, or when its position
                    // changed. A stopped or unreachable vehicle at the same spot goes to
                    // onAnimationEnd. isSamePosition seeds previousPosition when it is null, so
                    // that first entry never animates.
                    if ((status != VehicleStatus.UNREACHABLE && status != VehicleStatus.STOPPED) || !isSamePosition()) {
                        if (!isSamePosition()) {
                            queueRunning = true;
                            isAnimating = false;
                            animationPoints.clear();
                            // previousPosition advances right after the segment is copied, so the
                            // next poll compares against this segment's end.
                            animationPoints.add(previousPosition);
                            animationPoints.add(currentPosition);
                            previousPosition = currentPosition;
                            AppLogger.log("on live animation animate ..");
                            onRouteStart();
                            // Drops any pending frame of an earlier segment, so two frame loops
                            // never run on the same animationPoints.
                            handler.removeCallbacks(animationRunnable);
                            animationStartTime = SystemClock.uptimeMillis();
                            animateBetween(animationPoints.get(0), animationPoints.get(1));
                            // No repost here; animationRunnable posts queueRunnable once the
                            // segment reaches its end.
                            return;
                        }
                        AppLogger.log("points are same ........");
                        if (vehicleQueue.size() == 0) {
                            onQueueEmpty();
                        }
                    } else {
                        onAnimationEnd();
                    }
                    // Removing the callback before reposting leaves at most one copy of the
                    // runnable waiting.
                    handler.removeCallbacks(queueRunnable);

                } else {
                    // Updates that arrived during animation are taken in one batch, and the
                    // per-segment delay is then recomputed for that batch.
                    vehicleQueue.addAll(pendingVehicles);
                    pendingVehicles.clear();
                    if (vehicleQueue.size() == 0) {
                        handler.removeCallbacks(queueRunnable);
                        // Nothing is reposted, so the loop stays idle until startQueueAnimation is
                        // called again.
                        queueRunning = false;
                        return;
                    }
                    updateAnimationDelay();
                }
                handler.post(queueRunnable);
            }
        };
        handler.post(queueRunnable);
    }


    private void animateBetween(final LatLng startPosition, final LatLng finalPosition) {
        // Before the marker moves, the camera goes to the segment start facing the direction of
        // travel.
        float bearing = computeBearing(startPosition, finalPosition);
        frameCounter = 0;
        CameraPosition.Builder cameraBuilder = new CameraPosition.Builder();
        cameraBuilder.target(startPosition);
        cameraBuilder.bearing(bearing);
        cameraBuilder.tilt(30);
        cameraBuilder.zoom(googleMap.getCameraPosition().zoom < 6 ? 16 : googleMap.getCameraPosition().zoom);
        CameraPosition camera = cameraBuilder.build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(camera), 500, null);


        animationRunnable = new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - animationStartTime;
                // Elapsed time over animationDelay, capped at 1; LinearInterpolator returns its
                // input unchanged. Example: a delay of 12500 ms and 5000 ms elapsed give v = 0.4.
                double v = interpolator.getInterpolation(Math.min(1f, (float) elapsed / animationDelay));
                // Straight-line mix of the raw coordinates: with v = 0.4, lat = 0.4 × end + 0.6 ×
                // start.
                double newlat = animationPoints.get(1).latitude * v + animationPoints.get(0).latitude * (1 - v);
                double newlon = animationPoints.get(1).longitude * v + animationPoints.get(0).longitude * (1 - v);
                final LatLng newpos = new LatLng(newlat,newlon);
                vehicleMarker.setPosition(newpos);
                if (routeEnabled) {
                    // Colors use the status of the entry last polled from the queue.
                    updateRoute(newpos, vehicle.getVehicleStatusEnum());
                }
                if (frameCounter++ == 100) {
                    googleMap.animateCamera(CameraUpdateFactory.newLatLng(newpos), 500, null);
                    frameCounter = 0;
                }

                if (v < 1.0) {
                    // Reposts with no delay, so frames run as fast as the handler's looper
                    // processes them.
                    handler.postDelayed(this, 0);
                } else {
                    AppLogger.log("on animation end.....");
                    onAnimationEnd();
                    handler.removeCallbacks(this);
                    // Hands control back to the queue loop for the next entry.
                    handler.postDelayed(queueRunnable, 0);
                }
            }
        };
        handler.post(animationRunnable);


    }

    private void updateRoute(LatLng point, VehicleStatus status) {
        // A status change starts a new polyline at the old line's last point, so each status
        // stretch can get its own color while the route stays joined.
        if (currentStatus != status) {
            rebuildRoute(point);
            setRouteColor(status);
            currentStatus = status;
        } else {
            // The vertex list is read, extended and set back on the line.
            List<LatLng> points = routePolyline.getPoints();
            points.add(point);
            routePolyline.setPoints(points);
        }
    }

    public void rebuildRoute(LatLng point) {
        // Needs routePolyline to be non-null with at least one vertex, or get(size - 1) throws.
        LatLng lastPoint = routePolyline.getPoints().get(routePolyline.getPoints().size() - 1);
        routePolyline = null;
        polylineOptions = new PolylineOptions();
        polylineOptions.width(IntentExtras.ROUTE_WIDTH);
        polylineOptions.add(lastPoint);
        polylineOptions.add(point);
        // The new line is drawn with the width only; setRouteColor colors it right after in
        // updateRoute.
        routePolyline = googleMap.addPolyline(polylineOptions);
    }


    public void showSelectionFragment() {
        TimeToLiveShareFragment timeToLiveShareFragment = TimeToLiveShareFragment.newInstance(vehicleNo, vehicleId);
        timeToLiveShareFragment.setOnShareListener(this);
        timeToLiveShareFragment.show(fragmentManager, "fragment_time_to_live");
    }


    /**
     * If setting the icon throws, a new marker is added at the vehicle's position with
     * getVehicleIcon, and vehicleMarker then refers to it.
     */
    public void setMarkerIcon(Marker marker, int iconId) {
        try {
            marker.setIcon(BitmapDescriptorFactory.fromResource(iconId));
        } catch (Exception e) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(vehicle.getPosition());
            markerOptions.icon(getVehicleIcon(vehicle));
            vehicleMarker = googleMap.addMarker(markerOptions);
        }
    }

    public void openDetails() {
        intent = createDetailIntent();
        intent.putExtra(IntentExtras.VEHICLE_NO, vehicleNo);
        intent.putExtra(IntentExtras.VEHICLE_TYPE, vehicle.getVehicleType());
        startActivity(intent);
    }

    public void openLockScreen() {
        intent = new Intent(this, LockActivity.class);
        intent.putExtra(IntentExtras.VEHICLE_ID, vehicle.getVehicleId());
        intent.putExtra(IntentExtras.VEHICLE_NO, vehicle.getVehicleNo());
        intent.putExtra(IntentExtras.VEHICLE_TYPE, vehicle.getDeviceType());
        intent.putExtra(IntentExtras.LOCK_FROM_API, vehicle.isLockFromApi());
        intent.putExtra(IntentExtras.IS_LOCKED, vehicle.isLock());
        intent.putExtra(IntentExtras.SIM_NO, vehicle.getSimNo());
        startActivity(intent);
    }

    public void openAlternateScreen() {
        intent = createAlternateIntent();
        intent.putExtra(IntentExtras.VEHICLE_ID, vehicle.getVehicleId());
        intent.putExtra(IntentExtras.VEHICLE_NO, vehicle.getVehicleNo());
        startActivity(intent);
    }


    /**
     * When the lock state comes from the API, the server flag is used; otherwise the value stored
     * in Prefs under the vehicle id is used.
     */
    public boolean isVehicleLocked() {
        if (vehicle.isLockFromApi())
            return vehicle.isLock();
        else
            return Prefs.isVehicleLockStored(vehicle.getVehicleId());
    }

    @Override
    public void checkLockState() {
        AnalyticsHelper.logScreen(this, null, null);
        // Vehicles without the lock feature go straight to handleUnlockedVehicle.
        if (vehicle.isLockEnable()) {
            onLockStateChanged(isVehicleLocked());
        } else {
            handleUnlockedVehicle();
        }
    }


    public void drawInitialRoute() {
        routeEnabled = Prefs.isRouteEnabled();
        VehicleStatus state = VehicleStatus.getByUiValue(vehicle.getState());
        // Default 25 s per segment until updateAnimationDelay recomputes it from a queue batch.
        animationDelay = 25000;
        // The marker starts at the reported position when the data is outdated, has no packet
        // meta, or the vehicle is not moving. Otherwise it starts at the meta's previous location,
        // which treats index 0 as longitude and index 1 as latitude.
        if (isOutdated(vehicle, state) || vehicle.getTerminalPacketMeta() == null || state == VehicleStatus.UNREACHABLE || state == VehicleStatus.STOPPED || state == VehicleStatus.IDLE)
            previousPosition = new LatLng(vehicle.getLat(), vehicle.getLng());
        else
            previousPosition = new LatLng(vehicle.getTerminalPacketMeta().getpLoc()[1], vehicle.getTerminalPacketMeta().getpLoc()[0]);
        animationPoints = new ArrayList<>();
        if (routeEnabled) {
            // The route starts as a single vertex at the starting point.
            polylineOptions.add(previousPosition);
            routePolyline = googleMap.addPolyline(polylineOptions);
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(getVehicleIcon(vehicle));
        markerOptions.position(previousPosition);
        vehicleMarker = googleMap.addMarker(markerOptions);
        onRouteStart();
        // The queue starts only when this camera move finishes, and only for a moving vehicle.
        // onCancel does nothing, so a cancelled move starts nothing.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(previousPosition, 16.0F), new GoogleMap.CancelableCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish() {
                VehicleStatus state = VehicleStatus.getByUiValue(vehicle.getState());
                if (state == VehicleStatus.UNREACHABLE || state == VehicleStatus.STOPPED || state == VehicleStatus.IDLE)
                    onAnimationEnd();
                else
                    startQueueAnimation();
            }
        });

        // Cleared so that later onInitialLoad calls go straight to startQueueAnimation.
        initialLoad = false;
    }

    @Override
    public void onInitialLoad() {
        // Fresh options on each load; drawInitialRoute adds the first vertex to them.
        polylineOptions = new PolylineOptions();
        polylineOptions.color(getResources().getColor(R.color.route_normal));
        polylineOptions.width(IntentExtras.ROUTE_WIDTH);
        if (initialLoad)
            drawInitialRoute();
        else {
            startQueueAnimation();
        }
    }

    @Override
    public void onVehicleUpdated(VehicleData vehicle) {
        // Moves the marker directly to each update, with no queue and no interpolation.
        this.vehicle = vehicle;
        polylineOptions = new PolylineOptions();
        polylineOptions.color(getResources().getColor(R.color.route_normal));
        polylineOptions.width(IntentExtras.ROUTE_WIDTH);
        currentPosition = new LatLng(vehicle.getLat(), vehicle.getLng());
        // Only on the first update after enableLiveUpdates: runs the lock check and creates the
        // marker and route line.
        if (initialLoad) {
            checkLockState();
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(getVehicleIcon(this.vehicle));
            markerOptions.position(currentPosition);
            vehicleMarker = googleMap.addMarker(markerOptions);
            polylineOptions.add(currentPosition);
            routePolyline = googleMap.addPolyline(polylineOptions);
            initialLoad = false;
            // getTerminalPacketMeta must be non-null here; its previous location seeds
            // previousPosition, using the same index order as drawInitialRoute.
            previousPosition = new LatLng(vehicle.getTerminalPacketMeta().getpLoc()[1], vehicle.getTerminalPacketMeta().getpLoc()[0]);
            moveCameraToCurrent();
        }
        onRouteStart();
        vehicleMarker.setPosition(currentPosition);
        // An unchanged position stops here, leaving the camera and route untouched.
        if (isSamePosition()) return;
        moveCameraToCurrent();

        // Reads the preference directly rather than the routeEnabled field.
        if (Prefs.isRouteEnabled()) {
            updateRoute(currentPosition, vehicle.getVehicleStatusEnum());
        }
        previousPosition = currentPosition;

    }

    @Override
    public void shareLocation(long seconds, List<DriverData> drivers) {
        // Shares using the vehicle's current number, address, id and coordinates along with the
        // chosen duration and drivers.
        shareVehicleLocation(seconds, vehicle.getVehicleNo(), drivers, vehicle.getAddress(), vehicle.getVehicleId(), vehicle.getLat(), vehicle.getLng());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        setupMap();
        // vehicleId is checked only after restoreState runs.
        restoreState(savedInstanceState);
        loadDrivers();
        initViews();
        if (!TextUtils.isEmpty(vehicleId)) {
            loadVehicle();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!TextUtils.isEmpty(vehicleId)) {
            // The next data load redraws the marker and route from scratch, with both queues
            // emptied.
            initialLoad = true;
            resetMap();
            vehicleQueue.clear();
            pendingVehicles.clear();
            driverCache.reset();
            loadDrivers();
            AppLogger.log("onRestart method execute");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops both loops so no frame or queue step runs while stopped; onRestart then rebuilds
        // the state.
        handler.removeCallbacks(queueRunnable);
        handler.removeCallbacks(animationRunnable);
        if (refreshTimer != null)
            refreshTimer.cancel();
        AppLogger.log("onStop method execute");
    }

    @Override
    protected void onDestroy() {
        initialLoad = false;
        handler.removeCallbacks(animationRunnable);
        handler.removeCallbacks(queueRunnable);
        if (refreshTimer != null)
            refreshTimer.cancel();
        AppLogger.log("onDestroy method execute");
        super.onDestroy();

    }


    /**
     * The cluster and vehicle-number switches write prefs and then reapply the pending filter. The
     * traffic and satellite switches return early and skip that step.
     */
    public class LayerToggleListener implements

            CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
            switch (btn.getId()) {
                case R.id.stch_cluster_view:
                    if (btn.isChecked()) {
                        Prefs.setClusterEnabled(true);
                    } else
                        Prefs.setClusterEnabled(false);
                    break;
                case R.id.stch_traffic_view:
                    if (btn.isChecked()) {
                        // When the switch is on, traffic is flipped against the map's current
                        // state rather than simply turned on.
                        if (!googleMap.isTrafficEnabled())
                            googleMap.setTrafficEnabled(true);
                        else
                            googleMap.setTrafficEnabled(false);
                    } else {
                        googleMap.setTrafficEnabled(false);
                    }
                    return;
                case R.id.stch_vehicle_no_view:
                    if (btn.isChecked()) {
                        Prefs.setVehicleNoVisible(true);
                    } else
                        Prefs.setVehicleNoVisible(false);
                    break;
                case R.id.stch_satellite_view:
                    setMapType(null);
                    return;
            }

            // Reapplies pendingRequest after resetMap so the changed pref takes effect; nothing
            // happens when there is no pending request.
            if (pendingRequest != null) {
                resetMap();
                applyFilter(pendingRequest);
            }

        }
    }
}
