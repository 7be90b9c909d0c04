/*
 * Builds the contents of a map info window for a route marker from the VehicleCoordinate stored as
 * the marker's tag. One view is inflated and bound in the constructor, then refilled on every
 * getInfoContents call. Because getInfoWindow returns null, the map keeps its default window frame
 * and asks for contents instead.
 */
package com.renlavel.gps.tracker.map;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.databinding.MarkerInfoBinding;
import com.renlavel.gps.tracker.model.VehicleCoordinate;
import com.renlavel.gps.tracker.utils.DateFormats;

public class RouteMarkerInfoAdapter implements GoogleMap.InfoWindowAdapter {

    private final View infoView;
    MarkerInfoBinding binding;
    private Activity activity;

    public RouteMarkerInfoAdapter(Activity activity) {
        // Inflated once with no parent; every marker's info window reuses this same view and
        // binding.
        this.infoView = activity.getLayoutInflater().inflate(R.layout.route_marker_window, null);
        this.activity = activity;
        binding = MarkerInfoBinding.bind(infoView);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        fillInfo(marker);
        return binding.getRoot();
    }

    private void fillInfo(Marker marker) {
        // The object from marker.getTag() must be a VehicleCoordinate, or the cast throws
        // ClassCastException.
        VehicleCoordinate data = (VehicleCoordinate) marker.getTag();
        // Speed is shown as a raw number followed by the localized unit text.
        binding.speedView.setText(data.getSpeed() + " " + activity.getResources().getText(R.string.km_per_hour));
        binding.distanceView.setText(DateFormats.formatKm(data.getTotalDistance()) + " " + activity.getResources().getText(R.string.vehicle_km));
        binding.durationView.setText(DateFormats.formatDuration(data.getTotalDuration()));
        binding.addedView.setText(data.getAdded());
        // TextUtils.isEmpty treats both null and "" as empty, so either shows the fixed text.
        binding.addressView.setText(TextUtils.isEmpty(data.getAddress()) ? "Not found" : data.getAddress());
    }
}
