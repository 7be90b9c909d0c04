/*
 * Receives driver answers from the server as a response and an error: one callback for an update,
 * one for the list.
 */
package com.renlavel.gps.tracker.driver;

import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.model.ApiResponseModel;

public interface DriverResponseListener {
    void onDriverUpdateResponse(ApiResponseModel response, ApiError error);

    void onDriverListResponse(ApiResponseModel response, ApiError error);
}
