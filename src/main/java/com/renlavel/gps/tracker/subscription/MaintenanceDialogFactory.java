/*
 * Creates a SubscriptionDialog with the given JSON stored under the "subscriptionJson" argument
 * key, returned as its base fragment type.
 */
package com.renlavel.gps.tracker.subscription;

import android.os.Bundle;

import com.renlavel.gps.tracker.view.BaseSubscriptionFragment;

public class MaintenanceDialogFactory {

    public static BaseSubscriptionFragment newInstance(String subscriptionJson) {
        SubscriptionDialog dialog = new SubscriptionDialog();
        Bundle args = new Bundle();
        args.putString("subscriptionJson", subscriptionJson);
        dialog.setArguments(args);
        return dialog;
    }
}
