/*
 * Offers buttons that open nearby places of one kind around a fixed point in the maps app.
 * newInstance stores the coordinates as arguments and onCreate reads them back. onViewCreated
 * routes all fourteen buttons to onClick, which maps each button id to a query string and a
 * directions flag for openMaps. openMaps builds a URI, starts the maps activity if one can handle
 * it or shows a toast if none can, and then closes the dialog.
 */
package com.renlavel.gps.tracker.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.databinding.NearbyPlacesDialogBinding;
import com.renlavel.gps.tracker.utils.AppLogger;

public class NearbyPlacesDialog extends DialogFragment implements View.OnClickListener {
    NearbyPlacesDialogBinding binding;
    /**
     * Coordinates of the point every search centres on; they are read from the arguments in
     * onCreate.
     */
    double latitude, longitude;

    /**
     * putDouble takes primitives, so both values are unboxed here and neither may be null.
     */
    public static NearbyPlacesDialog newInstance(Double latitude, Double longitude) {
        NearbyPlacesDialog fragment = new NearbyPlacesDialog();
        Bundle bundle = new Bundle();
        bundle.putDouble("lat", latitude);
        bundle.putDouble("lng", longitude);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "lat" and "lng" keys must match newInstance; a missing key reads as 0.0.
        latitude = getArguments().getDouble("lat");
        longitude = getArguments().getDouble("lng");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.nearby_dialog_fragment, container, false);
        binding = NearbyPlacesDialogBinding.bind(rootView);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.btnAllAtms.setOnClickListener(this);
        binding.btnNearestAtm.setOnClickListener(this);
        binding.btnAllPetrolPumps.setOnClickListener(this);
        binding.btnNearestPetrolPump.setOnClickListener(this);
        binding.btnAllHospitals.setOnClickListener(this);
        binding.btnNearestHospital.setOnClickListener(this);
        binding.btnAllPoliceStations.setOnClickListener(this);
        binding.btnNearestPoliceStation.setOnClickListener(this);
        binding.btnAllServicePoints.setOnClickListener(this);
        binding.btnNearestServicePoint.setOnClickListener(this);
        binding.btnAllShoppingMalls.setOnClickListener(this);
        binding.btnNearestShappingMall.setOnClickListener(this);
        binding.btnAllRestaurants.setOnClickListener(this);
        binding.btnNearestRestaurant.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // "All" buttons pass directions=false and show matching places around the point. "Nearest"
        // buttons pass directions=true and open directions. The query text goes into the URI as is, so
        // "+" stands for a space.
        int id = v.getId();
        if (id == R.id.btn_all_atms) {
            openMaps("atm", false);
        } else if (id == R.id.btn_all_hospitals) {
            openMaps("hospital", false);
        } else if (id == R.id.btn_all_petrol_pumps) {
            openMaps("petrol+pump", false);
        } else if (id == R.id.btn_all_police_stations) {
            openMaps("police", false);
        } else if (id == R.id.btn_all_restaurants) {
            openMaps("restaurant", false);
        } else if (id == R.id.btn_all_service_points) {
            openMaps("car+repair", false);
        } else if (id == R.id.btn_all_shopping_malls) {
            openMaps("shopping+mall", false);
        } else if (id == R.id.btn_nearest_atm) {
            openMaps("atm", true);
        } else if (id == R.id.btn_nearest_hospital) {
            openMaps("hospital", true);
        } else if (id == R.id.btn_nearest_petrol_pump) {
            openMaps("gas+station", true);
        } else if (id == R.id.btn_nearest_police_station) {
            openMaps("police", true);
        } else if (id == R.id.btn_nearest_restaurant) {
            openMaps("restaurant", true);
        } else if (id == R.id.btn_nearest_service_point) {
            openMaps("car+repair", true);
        } else if (id == R.id.btn_nearest_shapping_mall) {
            openMaps("shopping+mall", true);
        }
    }

    private void openMaps(String query, boolean directions) {
        Uri gmmIntentUri;
        String location;
        if (directions) {
            location = latitude + "," + longitude;
            gmmIntentUri = Uri.parse("https://www.google.com/maps/dir/" + location + "/" + query + "/@" + location + ",15z");
        } else {
            location = "geo:" + latitude + "," + longitude;
            gmmIntentUri = Uri.parse(location + "?z=16&q=" + query);
        }
        // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
        AppLogger.log("uri--" + location);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Make the Intent explicit by setting the Google Maps package
        mapIntent.setPackage("com.google.android.apps.maps");

        // Attempt to start an activity that can handle the Intent
        if (mapIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(mapIntent);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.Google_Map_application_not_found), Toast.LENGTH_LONG).show();
        }
        // The dialog closes whether or not the maps app was found.
        dismiss();
    }
}
