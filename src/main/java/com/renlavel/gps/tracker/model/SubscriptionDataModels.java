/*
 * Subscription status: a message plus a flag telling whether the application is closed.
 */
package com.renlavel.gps.tracker.model;

public class SubscriptionDataModels {
    private String message;
    private boolean applicationClosed;

    public String getMessage() { return message; }

    public boolean isApplicationClosed() { return applicationClosed; }
}
