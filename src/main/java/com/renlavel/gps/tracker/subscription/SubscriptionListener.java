/*
 * Two result callbacks for subscription calls: one with a raw response model, one typed to a
 * String payload.
 */
package com.renlavel.gps.tracker.subscription;

import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.model.ApiResponseModel;

public interface SubscriptionListener {
    void onSubscriptionDataResult(ApiResponseModel apiResponseModel, ApiError apiError);

    void onSubscriptionResult(ApiResponseModel<String> response, ApiError apiError);
}
