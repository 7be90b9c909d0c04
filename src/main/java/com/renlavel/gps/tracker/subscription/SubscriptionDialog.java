/*
 * Builds an alert dialog with a fixed title and the text from buildSubscriptionMessage, and
 * reports every close to the listener kept by the base class.
 */
package com.renlavel.gps.tracker.subscription;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.view.BaseSubscriptionFragment;

/**
 * Shows every subscription message. A closed application leaves no close button and no cancel.
 */
public class SubscriptionDialog extends BaseSubscriptionFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.subscription_title)
                .setMessage(buildSubscriptionMessage());
        // Cancelable state is set outside this class; both this button and a cancel call
        // listener.onClosed, so either path notifies it.
        if (isCancelable()) {
            builder.setPositiveButton(R.string.close, (dialog, which) -> listener.onClosed());
        }
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A cancel, such as a back press, arrives here, so the listener hears of a close even
        // without the button.
        listener.onClosed();
    }

    @Override
    public void onApplicationClosed() {
    }
}
