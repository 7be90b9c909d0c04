/*
 * Connects the screen to the network layer: loadNotifications creates a new TrackingRepository,
 * registers this presenter as its listener and requests the device's notifications, and onResponse
 * passes the result or error unchanged to the view.
 */
package com.renlavel.gps.tracker.notifications;

import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.callback.ApiCallback;
import com.renlavel.gps.tracker.network.TrackingRepository;
import com.renlavel.gps.tracker.model.ApiResponseModel;

public class NotificationsPresenter implements ApiCallback {

    public final NotificationsView view;

    public NotificationsPresenter(NotificationsView view) {
        this.view = view;
    }

    @Override
    public void onResponse(final ApiResponseModel response, final ApiError error) {
        view.onNotificationsResult(response, error);
    }

    public void loadNotifications(String deviceId) {
        TrackingRepository repository = new TrackingRepository();
        repository.setListener(this);
        repository.fetchDeviceNotifications(deviceId);
    }
}
