/*
 * Receives the presenter's notifications response or API error for the screen to show.
 */
package com.renlavel.gps.tracker.notifications;

import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.model.ApiResponseModel;

interface NotificationsView {
    void onNotificationsResult(ApiResponseModel response, ApiError error);
}
