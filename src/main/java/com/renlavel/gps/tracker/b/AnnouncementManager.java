/*
 * Starts an announcements fetch on a new TrackingRepository, with this manager registered as its
 * callback. onResponse relays the model and error to the AnnouncementListener without inspecting
 * either of them.
 */
package com.renlavel.gps.tracker.b;

import com.renlavel.gps.tracker.callback.ApiCallback;
import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.model.AnnouncementData;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.network.TrackingRepository;

public class AnnouncementManager implements ApiCallback<AnnouncementData> {
    private final AnnouncementListener listener;

    public AnnouncementManager(AnnouncementListener listener) {
        this.listener = listener;
    }

    public void fetchAnnouncements() {
        // A new repository is made per call, so each fetch reports to this manager through its own
        // instance.
        TrackingRepository trackingRepository = new TrackingRepository();
        trackingRepository.setListener(this);
        trackingRepository.fetchAnnouncements();
    }

    @Override
    public void onResponse(ApiResponseModel<AnnouncementData> model, ApiError error) {
        // Both arguments are passed through as they are, so any null checks fall to the listener.
        listener.onAnnouncementsResult(model, error);
    }
}
