/*
 * Collects report options in two dialogs and requests the report by email. onCreate opens the
 * filter dialog; onFilter stores the filter, adds the vehicle number from the intent and opens the
 * email dialog; onComplete adds the email and sends the request through a new TrackingRepository.
 * The reply shows either an API error or a toast confirming the report was sent.
 */
package com.renlavel.gps.tracker.report;

import android.os.Bundle;
import android.widget.Toast;

import com.renlavel.gps.tracker.callback.ApiCallback;
import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.ReportFilterObject;
import com.renlavel.gps.tracker.network.TrackingRepository;
import com.renlavel.gps.tracker.utils.IntentExtras;
import com.renlavel.gps.tracker.view.EmailDialogFragment;
import com.renlavel.gps.tracker.view.ReportFilterDialog;
import com.sntrackerpro.gps.R;

public class StatusReportActivity extends PlainReportActivity implements ReportFilterDialog.OnReportFilterListener,
        EmailDialogFragment.EmailListener, ApiCallback {
    private ReportFilterObject filterObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReportFilterDialog.newInstance(getIntent().getStringExtra(IntentExtras.VEHICLE_NUMBER)).show(fragmentManager, "filter");
    }

    @Override
    public void onFilter(ReportFilterObject object) {
        filterObject = object;
        // The intent's vehicle number replaces whatever the dialog set, and is null if the extra
        // is missing.
        filterObject.setVehicleNo(getIntent().getStringExtra(IntentExtras.VEHICLE_NUMBER));
        EmailDialogFragment dialog = EmailDialogFragment.newInstance();
        dialog.setEmailListener(this);
        dialog.show(fragmentManager, "email");
    }

    @Override
    public void onComplete(String email) {
        // filterObject is assigned in onFilter, so this requires the filter dialog to finish
        // first; otherwise it throws a NullPointerException.
        filterObject.setEmail(email);
        TrackingRepository repository = new TrackingRepository();
        repository.setListener(this);
        repository.fetchFilteredReport(filterObject);
    }

    @Override
    public void onResponse(ApiResponseModel response, ApiError error) {
        // Only error is checked, so a reply with no error always counts as sent.
        if (error != null) {
            showApiError(error);
        } else {
            Toast.makeText(this, R.string.report_sent, Toast.LENGTH_LONG).show();
        }
    }
}
