/*
 * Binds an already-inflated nearby places dialog to fourteen buttons and keeps the root for
 * getRoot. Each of seven place kinds has a pair of buttons: one for all places of that kind and
 * one for the nearest.
 */
package com.renlavel.gps.tracker.databinding;

import android.view.View;

import com.sntrackerpro.gps.R;

public final class NearbyPlacesDialogBinding {
    private final View root;
    /**
     * All buttons are typed as plain View, so only clicks can be attached without a cast, and the
     * layout may use any view type for these ids.
     */
    public final View btnAllAtms, btnNearestAtm, btnAllPetrolPumps, btnNearestPetrolPump, btnAllHospitals, btnNearestHospital,
            btnAllPoliceStations, btnNearestPoliceStation, btnAllServicePoints, btnNearestServicePoint,
            btnAllShoppingMalls, btnNearestShappingMall, btnAllRestaurants, btnNearestRestaurant;

    private NearbyPlacesDialogBinding(View root) {
        this.root = root;
        // Each field is looked up by the id that matches its name. A field is null if the layout
        // lacks that id, so set listeners only after checking.
        btnAllAtms = root.findViewById(R.id.btn_all_atms);
        btnNearestAtm = root.findViewById(R.id.btn_nearest_atm);
        btnAllPetrolPumps = root.findViewById(R.id.btn_all_petrol_pumps);
        btnNearestPetrolPump = root.findViewById(R.id.btn_nearest_petrol_pump);
        btnAllHospitals = root.findViewById(R.id.btn_all_hospitals);
        btnNearestHospital = root.findViewById(R.id.btn_nearest_hospital);
        btnAllPoliceStations = root.findViewById(R.id.btn_all_police_stations);
        btnNearestPoliceStation = root.findViewById(R.id.btn_nearest_police_station);
        btnAllServicePoints = root.findViewById(R.id.btn_all_service_points);
        btnNearestServicePoint = root.findViewById(R.id.btn_nearest_service_point);
        btnAllShoppingMalls = root.findViewById(R.id.btn_all_shopping_malls);
        btnNearestShappingMall = root.findViewById(R.id.btn_nearest_shapping_mall);
        btnAllRestaurants = root.findViewById(R.id.btn_all_restaurants);
        btnNearestRestaurant = root.findViewById(R.id.btn_nearest_restaurant);
    }

    public static NearbyPlacesDialogBinding bind(View root) {
        return new NearbyPlacesDialogBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
