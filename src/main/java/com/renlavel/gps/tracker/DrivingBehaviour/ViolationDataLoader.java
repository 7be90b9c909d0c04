/*
 * Bridges a violation request to its listener. Each requestViolations call registers this loader
 * as the callback of a new repository and starts the fetch, and onResponse passes the model and
 * error straight through to the listener. The activities then use them to fill the list.
 */
package com.renlavel.gps.tracker.DrivingBehaviour;

import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.callback.ApiCallback;
import com.renlavel.gps.tracker.network.TrackingRepository;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.DBViolationDetailData;
import com.renlavel.gps.tracker.model.DBViolationRequestData;

import java.util.List;

public class ViolationDataLoader implements ApiCallback<List<DBViolationDetailData>> {
    public final ViolationDataListener listener;

    public ViolationDataLoader(ViolationDataListener listener) {
        this.listener = listener;
    }

    public void requestViolations(DBViolationRequestData requestData) {
        // A fresh repository per call, with this loader as its listener, so each fetch reports
        // through onResponse below.
        TrackingRepository trackingRepository = new TrackingRepository();
        trackingRepository.setListener(this);
        trackingRepository.fetchViolations(requestData);
    }


    @Override
    public void onResponse(ApiResponseModel<List<DBViolationDetailData>> model, ApiError error) {
        listener.onViolationsLoaded(model, error);
    }
}
