/*
 * Receives the outcome of a sensor alert submission, either a response or an error.
 */
package com.renlavel.gps.tracker.sensor;

import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.model.ApiResponseModel;

public interface SensorAlertListener {
    void onApiResponse(ApiResponseModel response, ApiError error);
}
