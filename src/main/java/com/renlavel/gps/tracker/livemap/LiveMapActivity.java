/*
 * Live map screen built on VehicleMapActivity's hooks. With a vehicle id it shows one vehicle with
 * share, details, alternate and lock buttons. Without an id it hides those actions and requests
 * every vehicle through applyFilter with an empty request. The four layer switches share one
 * listener, and the lock button follows the vehicle's lock state.
 */
package com.renlavel.gps.tracker.livemap;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import com.google.android.gms.maps.GoogleMap;
import com.renlavel.gps.tracker.map.VehicleMapActivity;
import com.renlavel.gps.tracker.model.DriverData;
import com.renlavel.gps.tracker.utils.Prefs;
import com.sntrackerpro.gps.R;

import java.util.HashMap;
import java.util.List;

public class LiveMapActivity extends VehicleMapActivity implements View.OnClickListener {
    ImageButton lockButton;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_live_map);
    }

    @Override
    public void setupMap() {
        googleMap = new GoogleMap();
    }

    @Override
    public void initViews() {
        // The toolbar falls back to the generic live map title when no vehicle number was passed.
        setupBackToolbar(findViewById(R.id.map_toolbar), TextUtils.isEmpty(vehicleNo) ? getString(R.string.drawer_Live_Map) : vehicleNo);
        ((CompoundButton) findViewById(R.id.stch_cluster_view)).setChecked(Prefs.isClusterEnabled());
        ((CompoundButton) findViewById(R.id.stch_vehicle_no_view)).setChecked(Prefs.isVehicleNoVisible());
        // The cluster and vehicle-number switches are restored from Prefs before any listener is
        // attached, so restoring them does not fire the toggle listener.
        LayerToggleListener toggleListener = new LayerToggleListener();
        for (int id : new int[]{R.id.stch_cluster_view, R.id.stch_traffic_view, R.id.stch_vehicle_no_view, R.id.stch_satellite_view}) {
            ((CompoundButton) findViewById(id)).setOnCheckedChangeListener(toggleListener);
        }
        lockButton = findViewById(R.id.btn_lock);
        lockButton.setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_details).setOnClickListener(this);
        findViewById(R.id.btn_alternate).setOnClickListener(this);
        // An empty id means the all-vehicles view, which has no single vehicle to act on.
        if (TextUtils.isEmpty(vehicleId)) {
            findViewById(R.id.vehicle_actions).setVisibility(View.GONE);
            applyFilter(new HashMap<>());
        }
    }

    @Override
    public void loadVehicle() {
        // Only sends the request; the answer comes back through the repository's listener.
        repository.fetchVehicle(vehicleId);
    }

    @Override
    public Intent createDetailIntent() {
        return new Intent(this, VehicleDetailsActivity.class);
    }

    @Override
    public Intent createAlternateIntent() {
        return new Intent(this, AlternateMapActivity.class);
    }

    @Override
    public void handleUnlockedVehicle() {
        lockButton.setVisibility(View.GONE);
    }

    @Override
    public void onLockStateChanged(Boolean isLocked) {
        // A locked vehicle shows the unlock image and an unlocked one the lock image, so the
        // button pictures the opposite of the current state.
        lockButton.setImageResource(isLocked ? R.drawable.unlock_btn : R.drawable.lock_btm);
        lockButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShare(long selectedDuration, List<DriverData> drivers) {
        // A null driver list falls back to the cached drivers, which are themselves null until a
        // driver list has loaded.
        shareLocation(selectedDuration, drivers != null ? drivers : driverCache.drivers);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                showSelectionFragment();
                break;
            case R.id.btn_details:
                openDetails();
                break;
            case R.id.btn_alternate:
                openAlternateScreen();
                break;
            case R.id.btn_lock:
                openLockScreen();
                break;
        }
    }
}
