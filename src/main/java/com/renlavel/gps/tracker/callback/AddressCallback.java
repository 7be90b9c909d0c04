/*
 * Callback for an address lookup, which receives the AddressResponseModel result or an ApiError.
 */
package com.renlavel.gps.tracker.callback;

import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.model.AddressResponseModel;

public interface AddressCallback {
    void onApiResponse(AddressResponseModel response, ApiError error);
}
