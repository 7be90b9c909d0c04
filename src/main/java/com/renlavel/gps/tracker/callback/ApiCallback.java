/*
 * Generic callback for API results. onResult is a default method that only calls onResponse, so
 * implementers need to override just onResponse.
 */
package com.renlavel.gps.tracker.callback;

import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.model.ApiResponseModel;

public interface ApiCallback<T> {
    void onResponse(ApiResponseModel<T> response, ApiError error);

    default void onResult(ApiResponseModel<T> response, ApiError error) { onResponse(response, error); }
}
