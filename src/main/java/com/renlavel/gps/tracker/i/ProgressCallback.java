/*
 * Receives the response and error of a sensor update.
 */
package com.renlavel.gps.tracker.i;

import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.model.ApiResponseModel;

public interface ProgressCallback {
    void onSensorUpdateResult(ApiResponseModel apiResponseModel, ApiError error);
}
