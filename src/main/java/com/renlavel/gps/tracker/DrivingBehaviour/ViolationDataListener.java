/*
 * Callback through which a violation request reports back: the response model, plus an error that
 * callers treat as success when null.
 */
package com.renlavel.gps.tracker.DrivingBehaviour;

import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.DBViolationDetailData;

import java.util.List;

public interface ViolationDataListener {
    void onViolationsLoaded(ApiResponseModel<List<DBViolationDetailData>> model, ApiError error);

}
