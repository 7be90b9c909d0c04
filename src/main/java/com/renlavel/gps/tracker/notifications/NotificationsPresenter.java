package com.renlavel.gps.tracker.notifications;

import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.listeners.ApiResponseListener;
import com.renlavel.gps.tracker.network.ApiRepository;
import com.renlavel.gps.tracker.model.ApiResponseModel;

/**
 * Forwards repository results to the view unchanged. It keeps no state besides the view.
 */
public class NotificationsPresenter implements ApiResponseListener {

    public final NotificationsView view;

    public NotificationsPresenter(NotificationsView view) {
        this.view = view;
    }

    @Override
    public void onResponse(final ApiResponseModel response, final ApiError error) {
        view.onNotificationsResult(response, error);
    }

    /**
     * Each call creates a new repository. The listener is set before the request starts, so its
     * result always reaches onResponse.
     */
    public void loadNotifications(String deviceId) {
        ApiRepository repository = new ApiRepository();
        repository.setListener(this);
        repository.getByCode(deviceId);
    }
}
