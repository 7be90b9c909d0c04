/*
 * Base dialog for subscription notices, built from a JSON argument that Gson parses into a
 * response model whose subscription list is kept. buildSubscriptionMessage joins the messages and
 * calls the subclass hook for each closed entry. A listener interface lets a caller react when the
 * dialog is closed.
 */
package com.renlavel.gps.tracker.view;

import android.os.Bundle;

import com.google.gson.Gson;

import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.SubscriptionDataModels;

import java.util.ArrayList;

public abstract class BaseSubscriptionFragment extends androidx.fragment.app.DialogFragment {

    public ArrayList<SubscriptionDataModels> subscriptions;
    public boolean applicationClosed;
    public SubscriptionListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments holding the "subscriptionJson" key.
        String subscriptionJson = getArguments().getString("subscriptionJson");
        ApiResponseModel subscriptionsModel = new Gson().fromJson(subscriptionJson, ApiResponseModel.class);
        this.subscriptions = subscriptionsModel.getSubscriptionDataModels();
    }

    /**
     * Each message is followed by a newline. Each closed entry makes the dialog non-cancelable and
     * calls onApplicationClosed, while applicationClosed ends up matching the last entry. With two
     * entries, first closed and second open, the hook runs once and the flag ends false, but the
     * dialog stays non-cancelable.
     */
    public String buildSubscriptionMessage() {
        StringBuilder builder = new StringBuilder();
        for(SubscriptionDataModels model : subscriptions) {
            builder.append(model.getMessage()).append("\n");
            if(model.isApplicationClosed()) {
                applicationClosed = true;
                setCancelable(false);
                onApplicationClosed();
            } else {
                applicationClosed = false;
            }
        }
        return builder.toString();
    }

    public abstract void onApplicationClosed();

    public interface SubscriptionListener {
        void onClosed();
    }

    public void setListener(SubscriptionListener listener) {

        this.listener = listener;
    }
}
