/*
 * Callback the presenter uses to hand back an enquiry response or error.
 */
package com.renlavel.gps.tracker.presenter;

import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.model.ApiResponseModel;

public interface EnquiryView {
    void showResult(ApiResponseModel responseModel, ApiError error);
}
