/*
 * Sends a sensor update. sendSensorUpdate submits the SensorDTO through a TrackingRepository
 * created for that call, with this helper as its listener. onResponse then hands the response and
 * error unchanged to the ProgressCallback. Only the callback is kept between calls.
 */
package com.renlavel.gps.tracker.i;

import com.renlavel.gps.tracker.callback.ApiCallback;
import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.SensorDTO;
import com.renlavel.gps.tracker.network.TrackingRepository;

public class ProgressHelper implements ApiCallback<Object> {
    private final ProgressCallback callback;

    public ProgressHelper(ProgressCallback callback) {
        this.callback = callback;
    }

    public void sendSensorUpdate(SensorDTO request) {
        TrackingRepository repository = new TrackingRepository();
        repository.setListener(this);
        repository.submitSensor(request);
    }

    @Override
    public void onResponse(ApiResponseModel<Object> response, ApiError error) {
        callback.onSensorUpdateResult(response, error);
    }
}
