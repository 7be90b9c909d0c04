/*
 * Runs two modes off one repository and one onResponse. With a vehicle id, onStart schedules
 * loadVehicle on a timer, and subclasses supply the loading, drawing and sharing steps. Without an
 * id, applyFilter requests all vehicles and showVehicles draws them, clustered when the preference
 * is on. Driver lists load separately into driverCache.
 */
package com.renlavel.gps.tracker.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.renlavel.gps.tracker.callback.ApiCallback;
import com.renlavel.gps.tracker.driver.DriverPresenter;
import com.renlavel.gps.tracker.driver.DriverResponseListener;
import com.renlavel.gps.tracker.enums.VehicleStatus;
import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.home.BaseActivity;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.DriverData;
import com.renlavel.gps.tracker.model.VehicleData;
import com.renlavel.gps.tracker.network.TrackingRepository;
import com.renlavel.gps.tracker.utils.DateFormats;
import com.renlavel.gps.tracker.utils.IntentExtras;
import com.renlavel.gps.tracker.utils.Prefs;
import com.renlavel.gps.tracker.view.MarkerIconRenderer;
import com.sntrackerpro.gps.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Holds the map and the vehicle's update queues. The first answer for the vehicle draws it, later
 * answers from the refresh timer wait in pendingVehicles for the queue runner.
 */
public abstract class BaseMapActivity extends BaseActivity implements ApiCallback<Object> {
    public GoogleMap googleMap;
    public VehicleData vehicle;
    public String vehicleId, vehicleNo;
    /**
     * initialLoad and queueRunning decide in onResponse whether an answer leads to onInitialLoad.
     */
    public boolean initialLoad = true, queueRunning;
    public int animationDelay = 25000;
    public final Queue<VehicleData> vehicleQueue = new LinkedList<>();
    /**
     * Collects each answer's first vehicle in arrival order, including while the queue runner is
     * busy.
     */
    public final List<VehicleData> pendingVehicles = new ArrayList<>();
    public Timer refreshTimer;
    public final DriverCache driverCache = new DriverCache();
    public Map<String, Object> pendingRequest;
    public final TrackingRepository repository = new TrackingRepository();

    public abstract void loadVehicle();

    public abstract void checkLockState();

    public abstract void onInitialLoad();

    public abstract void onVehicleUpdated(VehicleData vehicle);

    public abstract void shareLocation(long seconds, List<DriverData> drivers);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before any request is sent means every repository answer lands in
        // onResponse.
        repository.setListener(this);
    }

    public void restoreState(Bundle savedInstanceState) {
        // Saved state takes precedence over the intent, so the ids survive recreation. When
        // neither is present, both fields keep their values.
        Bundle state = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (state != null) {
            vehicleId = state.getString(IntentExtras.VEHICLE_ID);
            vehicleNo = state.getString(IntentExtras.VEHICLE_NO);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(IntentExtras.VEHICLE_ID, vehicleId);
        outState.putString(IntentExtras.VEHICLE_NO, vehicleNo);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!TextUtils.isEmpty(vehicleId)) {
            // The first start waits a full interval before the first refresh. A later start, with
            // a timer already made, refreshes at once and then every interval.
            long initialDelay = refreshTimer == null ? IntentExtras.REFRESH_INTERVAL : 0;
            // A daemon Timer runs loadVehicle on its own background thread, not the main thread,
            // and does not keep the process alive.
            refreshTimer = new Timer(true);
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    loadVehicle();
                }
            }, initialDelay, IntentExtras.REFRESH_INTERVAL);
        }
    }

    public void loadDrivers() {
        if (!TextUtils.isEmpty(vehicleId)) {
            // driverCache is the listener, so the fetched list ends up in driverCache.drivers.
            new DriverPresenter(driverCache).fetchDrivers(vehicleId);
        }
    }

    @Override
    public void onResponse(ApiResponseModel<Object> response, ApiError error) {
        if (error != null) {
            showApiError(error);
            return;
        }
        List<VehicleData> vehicles = response.getVehicleDataList();
        if (TextUtils.isEmpty(vehicleId)) {
            showVehicles(vehicles);
            return;
        }
        // Single-vehicle mode uses only the first vehicle of each answer.
        pendingVehicles.add(vehicles.get(0));
        // The first answer also sets vehicle and checks its lock. Later answers call onInitialLoad
        // only when queueRunning is false.
        if (initialLoad) {
            vehicle = vehicles.get(0);
            checkLockState();
            onInitialLoad();
        } else if (!queueRunning) {
            onInitialLoad();
        }
    }

    /**
     * With clustering on, vehicles in the same 0.1 degree cell share one marker labelled with their
     * count.
     */
    private void showVehicles(List<VehicleData> vehicles) {
        Map<String, List<VehicleData>> cells = new LinkedHashMap<>();
        for (VehicleData v : vehicles) {
            // Cells are 0.1 degree wide. Lat 12.34 and lng 77.56 give the key 123,776, while lat
            // 12.36 rounds to 124 and lands in another cell. Without clustering the key is the
            // vehicle id, so each vehicle gets its own marker.
            String key = Prefs.isClusterEnabled() ? Math.round(v.getLat() * 10) + "," + Math.round(v.getLng() * 10) : v.getVehicleId();
            if (!cells.containsKey(key)) cells.put(key, new ArrayList<>());
            cells.get(key).add(v);
        }
        for (List<VehicleData> cell : cells.values()) {
            MarkerOptions markerOptions = new MarkerOptions();
            // A cluster sits at its first vehicle's position; the LinkedHashMap keeps cells in
            // input order.
            markerOptions.position(cell.get(0).getPosition());
            // A cell with more than one vehicle gets a count label; a lone vehicle keeps its
            // status icon.
            markerOptions.icon(cell.size() > 1 ? BitmapDescriptorFactory.fromBitmap(iconRenderer().renderText(String.valueOf(cell.size()))) : getVehicleIcon(cell.get(0)));
            // Markers are added to whatever is already on the map; resetMap clears them.
            googleMap.addMarker(markerOptions);
        }
    }

    public void applyFilter(Map<String, Object> request) {
        pendingRequest = request;
        // The answer arrives in onResponse, which draws it with showVehicles when vehicleId is
        // empty.
        repository.fetchMapData(request);
    }

    public void resetMap() {
        googleMap.clear();
    }

    public void setMapType(View view) {
        // Toggles between satellite and normal; any other current type becomes satellite.
        googleMap.setMapType(googleMap.getMapType() == GoogleMap.MAP_TYPE_SATELLITE ? GoogleMap.MAP_TYPE_NORMAL : GoogleMap.MAP_TYPE_SATELLITE);
    }

    private MarkerIconRenderer iconRenderer() {
        // Each icon gets a new renderer and a freshly inflated marker layout, inflated without a
        // parent.
        MarkerIconRenderer renderer = new MarkerIconRenderer(this);
        renderer.bindViews((ViewGroup) getLayoutInflater().inflate(R.layout.marker_icon, null));
        return renderer;
    }

    public BitmapDescriptor getVehicleIcon(VehicleData vehicle) {
        int icon;
        // RUNNING and STARTED share one icon. AC_ON, UNREACHABLE, NEW and INACTIVE fall through to
        // the inactive icon.
        switch (vehicle.getVehicleStatusEnum()) {
            case RUNNING:
            case STARTED:
                icon = R.drawable.started_vehicle;
                break;
            case OVERSPEED:
                icon = R.drawable.report_overspeed;
                break;
            case IDLE:
                icon = R.drawable.report_idle;
                break;
            case STOPPED:
                icon = R.drawable.stopped_vehicle;
                break;
            default:
                icon = R.drawable.status_report_inactive_icon;
        }
        // The vehicle number is drawn only when the preference is on. The course is truncated to
        // an int, so 271.8 becomes 271.
        return BitmapDescriptorFactory.fromBitmap(iconRenderer().renderTextWithIcon(Prefs.isVehicleNoVisible() ? vehicle.getVehicleNo() : null, icon, (int) vehicle.getCourse()));
    }

    /**
     * A moving vehicle that has not reported for more than 15 minutes, as the vehicle list's stale
     * speed rule.
     */
    public boolean isOutdated(VehicleData vehicle, VehicleStatus state) {
        // Needs a difference of more than 15 minutes. A running vehicle last updated 16 minutes
        // ago is outdated, a difference of 15 is not, and a stopped vehicle never is.
        return (state == VehicleStatus.RUNNING || state == VehicleStatus.OVERSPEED)
                && DateFormats.getDifference(DateFormats.parseDate(vehicle.getLastUpdated()), new Date(), TimeUnit.MINUTES) > 15;
    }

    /**
     * Driver answers for the map. drivers holds the last successful list; it is null before the
     * first one arrives and after reset.
     */
    public static class DriverCache implements DriverResponseListener {
        public List<DriverData> drivers;

        public void reset() {
            drivers = null;
        }

        @Override
        public void onDriverUpdateResponse(ApiResponseModel response, ApiError error) {
        }

        @Override
        public void onDriverListResponse(ApiResponseModel response, ApiError error) {
            // A failed fetch keeps the previous list.
            if (error == null) {
                drivers = (List<DriverData>) response.data;
            }
        }
    }
}
