/*
 * Bridges a repository fetch to a LoginListener. fetchAuthorities creates a TrackingRepository,
 * registers this manager as its callback and starts the request. onResponse then hands the model
 * and error to the listener unchanged.
 */
package com.renlavel.gps.tracker.a;

import com.renlavel.gps.tracker.callback.ApiCallback;
import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.network.TrackingRepository;

import java.util.Set;

public class LoginManager implements ApiCallback<Set<String>> {
    private final LoginListener listener;

    public LoginManager(LoginListener listener) {
        this.listener = listener;
    }

    public void fetchAuthorities() {
        // A new repository is made on every call, so each fetch gets its own repository with this
        // manager set as its listener.
        TrackingRepository trackingRepository = new TrackingRepository();
        trackingRepository.setListener(this);
        trackingRepository.fetchAuthorities();
    }

    @Override
    public void onResponse(ApiResponseModel<Set<String>> model, ApiError error) {
        listener.onAuthoritiesResult(model, error);
    }
}
