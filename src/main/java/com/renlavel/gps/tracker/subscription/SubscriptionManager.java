/*
 * Fetches subscriptions through a new TrackingRepository and forwards every result, data or error,
 * to onSubscriptionDataResult; onSubscriptionResult is never called here.
 */
package com.renlavel.gps.tracker.subscription;

import com.renlavel.gps.tracker.callback.ApiCallback;
import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.network.TrackingRepository;

public class SubscriptionManager implements ApiCallback<Object> {
    private final SubscriptionListener listener;

    public SubscriptionManager(SubscriptionListener listener) {
        this.listener = listener;
    }

    public void fetchSubscriptions() {
        TrackingRepository trackingRepository = new TrackingRepository();
        // The listener is attached before fetchSubscriptions so the reply is routed to onResponse.
        trackingRepository.setListener(this);
        trackingRepository.fetchSubscriptions();
    }

    @Override
    public void onResponse(ApiResponseModel<Object> model, ApiError error) {
        listener.onSubscriptionDataResult(model, error);
    }
}
