/*
 * Callback through which AnnouncementManager passes on the repository's announcement result and
 * error unchanged.
 */
package com.renlavel.gps.tracker.b;

import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.model.AnnouncementData;
import com.renlavel.gps.tracker.model.ApiResponseModel;

public interface AnnouncementListener {
    void onAnnouncementsResult(ApiResponseModel<AnnouncementData> apiResponseModel, ApiError apiError);
}
