/*
 * Reloads the vehicles. Each refresh uses a new TrackingRepository that answers to this helper,
 * and onResponse forwards the response and error unchanged to the VehicleResponseListener. Nothing
 * is kept between calls.
 */
package com.renlavel.gps.tracker.home;

import com.renlavel.gps.tracker.callback.ApiCallback;
import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.network.TrackingRepository;
import com.renlavel.gps.tracker.vehicleList.VehicleResponseListener;

public class RefreshHelper implements ApiCallback<Object> {
    private final VehicleResponseListener listener;

    public RefreshHelper(VehicleResponseListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        TrackingRepository repository = new TrackingRepository();
        repository.setListener(this);
        repository.fetchDevices();
    }

    @Override
    public void onResponse(ApiResponseModel<Object> response, ApiError error) {
        listener.onVehicleResponse(response, error);
    }
}
