/*
 * Report chooser for one vehicle: newInstance packs the vehicle's number, id, device id and analog
 * flag into arguments, and the overrides choose which report activity each option opens. The
 * intents built here carry no extras of their own.
 */
package com.renlavel.gps.tracker.view;

import android.content.Intent;
import android.os.Bundle;

import com.renlavel.gps.tracker.DrivingBehaviour.DrivingBehaviourActivity;
import com.renlavel.gps.tracker.kmSummary.GroupSummaryKMActivity;
import com.renlavel.gps.tracker.report.StatusReportActivity;
import com.renlavel.gps.tracker.report.TravelSummaryReportActivity;
import com.renlavel.gps.tracker.utils.IntentExtras;

public class VehicleReportChooserFragment extends ReportChooserFragment {

    public static VehicleReportChooserFragment newInstance(String vehicleNumber, String vehicleId, String deviceId, boolean analog) {
        VehicleReportChooserFragment fragment = new VehicleReportChooserFragment();
        Bundle args = new Bundle();
        // VEHICLE_NUMBER has the same value as VEHICLE_NO and SELECTED_VEHICLE, so any of those
        // names reads this argument back.
        args.putString(IntentExtras.VEHICLE_NUMBER, vehicleNumber);
        args.putString(IntentExtras.VEHICLE_ID, vehicleId);
        args.putString(IntentExtras.DEVICE_ID, deviceId);
        // The "analog" key is a literal rather than an IntentExtras constant, so readers must use
        // the same literal.
        args.putBoolean("analog", analog);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Intent createKmSummaryIntent() {
        return new Intent(getActivity(), GroupSummaryKMActivity.class);
    }

    @Override
    public Intent createDrivingBehaviourIntent() {
        return new Intent(getActivity(), DrivingBehaviourActivity.class);
    }

    @Override
    public Intent createTravelSummaryIntent() {
        return new Intent(getActivity(), TravelSummaryReportActivity.class);
    }

    @Override
    public Intent createStatusIntent() {
        return new Intent(getActivity(), StatusReportActivity.class);
    }
}
