/*
 * Callback that receives a vehicle request's response model and ApiError together.
 */
package com.renlavel.gps.tracker.vehicleList;

import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.model.ApiResponseModel;

public interface VehicleResponseListener {
    void onVehicleResponse(ApiResponseModel response, ApiError error);
}
