/*
 * Submits a SensorDTO through a new TrackingRepository per call and relays the repository's result
 * unchanged to the SensorAlertListener.
 */
package com.renlavel.gps.tracker.sensor;

import com.renlavel.gps.tracker.callback.ApiCallback;
import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.SensorDTO;
import com.renlavel.gps.tracker.network.TrackingRepository;

public class SensorAlertPresenter implements ApiCallback {
    private final SensorAlertListener listener;

    public SensorAlertPresenter(SensorAlertListener listener) {
        this.listener = listener;
    }

    public void sendAlert(SensorDTO dto) {
        TrackingRepository repository = new TrackingRepository();
        // Registering this presenter before submitSensor lets onResponse receive the result; each
        // call gets its own repository.
        repository.setListener(this);
        repository.submitSensor(dto);
    }

    @Override
    public void onResponse(ApiResponseModel response, ApiError error) {
        listener.onApiResponse(response, error);
    }
}
