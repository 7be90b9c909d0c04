/*
 * Sends an enquiry through a new TrackingRepository per request and forwards the answer, success
 * or error, unchanged to the EnquiryView.
 */
package com.renlavel.gps.tracker.presenter;

import com.renlavel.gps.tracker.callback.ApiCallback;
import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.EnquiryData;
import com.renlavel.gps.tracker.network.TrackingRepository;

public class EnquiryPresenter implements ApiCallback {

    private final EnquiryView view;

    public EnquiryPresenter(EnquiryView view) {
        this.view = view;
    }

    public void sendEnquiry(EnquiryData enquiryData) {
        // The listener must be set before submitEnquiry so the result reaches onResponse; each
        // call uses its own repository.
        TrackingRepository repository = new TrackingRepository();
        repository.setListener(this);
        repository.submitEnquiry(enquiryData);
    }

    @Override
    public void onResponse(ApiResponseModel response, ApiError error) {
        view.showResult(response, error);
    }
}
