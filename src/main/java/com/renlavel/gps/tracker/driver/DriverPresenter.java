/*
 * Fetches a vehicle's drivers and hands the result straight to a DriverResponseListener. Each
 * fetchDrivers call builds its own TrackingRepository with this presenter as its listener. The
 * answer, error included, comes back through onResponse and goes to the listener's driver-list
 * callback.
 */
package com.renlavel.gps.tracker.driver;

import com.renlavel.gps.tracker.callback.ApiCallback;
import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.DriverData;
import com.renlavel.gps.tracker.network.TrackingRepository;

import java.util.List;

public class DriverPresenter implements ApiCallback<List<DriverData>> {
    private final DriverResponseListener listener;

    public DriverPresenter(DriverResponseListener listener) {
        this.listener = listener;
    }

    public void fetchDrivers(String vehicleId) {
        TrackingRepository repository = new TrackingRepository();
        repository.setListener(this);
        repository.fetchDrivers(vehicleId);
    }

    @Override
    public void onResponse(ApiResponseModel<List<DriverData>> response, ApiError error) {
        listener.onDriverListResponse(response, error);
    }
}
