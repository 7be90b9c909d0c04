/*
 * Wraps one non-cancelable progress dialog for an activity. Every show-style method leads to show
 * and every hide-style method leads to dismiss, and both check isShowing, so repeated calls have
 * no further effect.
 */
package com.renlavel.gps.tracker.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

public class LoadingDialog {
    private final ProgressDialog dialog;

    public LoadingDialog(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.setMessage("Loading...");
        // The user cannot back out of the dialog; only dismiss closes it.
        dialog.setCancelable(false);
    }

    public LoadingDialog(Activity activity, View view) {
        this(activity);
    }

    public void show() {
        if (!dialog.isShowing()) dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    public void start() { show(); }

    public void onLoadStart() { show(); }

    public void showLoading() { show(); }

    public void stop() { dismiss(); }

    public void onLoadComplete() { dismiss(); }

    public void hideLoading() { dismiss(); }
}
