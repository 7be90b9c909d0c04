/*
 * Shows where a vehicle was at a chosen moment. onCreate prepares the map and opens the filter
 * fragment. The fragment's onComplete sends the date with the vehicle id from the intent, and the
 * repository's answer comes back to onResponse, which places the marker.
 */
package com.renlavel.gps.tracker.historyLocation;

import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.renlavel.gps.tracker.callback.ApiCallback;
import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.map.RouteMarkerInfoAdapter;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.HistoryLocationRequestData;
import com.renlavel.gps.tracker.model.VehicleCoordinate;
import com.renlavel.gps.tracker.network.TrackingRepository;
import com.renlavel.gps.tracker.report.PlainReportActivity;
import com.renlavel.gps.tracker.utils.IntentExtras;
import com.renlavel.gps.tracker.view.HistoryLocationFilterFragment;

/**
 * Asks for a date and time, then marks where the vehicle was at that moment.
 */
public class HistoryLocationActivity extends PlainReportActivity implements HistoryLocationFilterFragment.LocationListener, ApiCallback<Object> {
    public GoogleMap googleMap;
    private final TrackingRepository repository = new TrackingRepository();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        googleMap = new GoogleMap();
        googleMap.setInfoWindowAdapter(new RouteMarkerInfoAdapter(this));
        // Registering here means the history answer reaches onResponse; this has to happen before
        // onComplete can send a request.
        repository.setListener(this);
        // The fragment gets the vehicle number, while the request later uses the id; both come
        // from the launching intent.
        HistoryLocationFilterFragment.newInstance(getIntent().getStringExtra(IntentExtras.VEHICLE_NUMBER)).show(fragmentManager, "history_location_filter");
    }

    @Override
    public void onComplete(String date) {
        HistoryLocationRequestData request = new HistoryLocationRequestData();
        request.setVehicleId(getIntent().getStringExtra(IntentExtras.VEHICLE_ID));
        request.setDate(date);
        repository.getHistoryLocation(request);
    }

    @Override
    public void onResponse(ApiResponseModel<Object> response, ApiError error) {
        if (error != null) {
            showApiError(error);
            return;
        }
        // Only the first returned coordinate is shown.
        VehicleCoordinate coordinate = response.getCoordinates().get(0);
        LatLng position = new LatLng(coordinate.getLat(), coordinate.getLng());
        // Clearing first leaves a single marker on the map when another moment is picked.
        googleMap.clear();
        Marker marker = googleMap.addMarker(new MarkerOptions().position(position));
        // The coordinate rides on the marker as its tag, and showInfoWindow opens the window
        // through the adapter set in onCreate.
        marker.setTag(coordinate);
        marker.showInfoWindow();
        // Zoom 16 centres closely on the point; the null means nothing is called when the
        // animation ends.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 16), null);
    }
}
