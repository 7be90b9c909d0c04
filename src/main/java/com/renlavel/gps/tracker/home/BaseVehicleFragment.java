/*
 * Base fragment for vehicle screens that takes the host activity as its LocationCallback, creates
 * a loading dialog bound to its view, reacts to permission results and saves a vehicle list into
 * Prefs.
 */
package com.renlavel.gps.tracker.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.f.LocationCallback;
import com.renlavel.gps.tracker.utils.AppLogger;
import com.renlavel.gps.tracker.utils.LoadingDialog;
import com.renlavel.gps.tracker.utils.PermissionUtil;
import com.renlavel.gps.tracker.utils.Prefs;
import com.renlavel.gps.tracker.model.VehicleData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseVehicleFragment extends Fragment implements PermissionUtil.PermissionListener {
    public LocationCallback locationCallback;
    public LoadingDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // locationCallback stays null when the host does not implement LocationCallback. Only a
            // log line records it.
            locationCallback = (LocationCallback) context;
        } catch (ClassCastException e) {
            AppLogger.log("base activity does not implement utility interface.");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // progressDialog stays null until the view has been created.
        progressDialog = new LoadingDialog(getActivity(), view);

    }

    @Override
    public void onPermissionResult(boolean isGranted) {
        if (isGranted) {
            onLocationPermissionGranted();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.Please_provide_location_permission_for_better_results), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Subclasses that register this fragment for permission results must override this, because
     * the base version throws when permission is granted.
     */
    public void onLocationPermissionGranted() {
        throw new RuntimeException("Please provide an implementation!");
    }

    /**
     * The count is the list size with duplicates included, but the map is keyed by vehicle number,
     * so a later item with the same number overwrites the earlier id. For example, two items
     * numbered "X" with ids 1 and 2 give count 2 and the JSON map {"X":2}.
     */
    public void saveVehicleList(List<VehicleData> list) {
        Prefs.setVehicleCount(list.size());

        Map map = new HashMap<>();

        for (VehicleData item : list) {
            map.put(item.getVehicleNo(), item.getVehicleId());
        }

        Prefs.setVehicleIdMap(new com.google.gson.Gson().toJson(map));
    }
}
