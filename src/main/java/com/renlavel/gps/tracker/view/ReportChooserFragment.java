/*
 * A framework (android.app) dialog listing report types for one vehicle. Its arguments give the
 * vehicle number, vehicle id, device id and whether analog reports apply. The analog rows are
 * shown only in that last case. Each click builds an intent, either straight to a fixed report
 * activity or through one of four factory methods a subclass must supply. The vehicle number and
 * device id are added to any intent before it starts, and the dialog closes after every click.
 */
package com.renlavel.gps.tracker.view;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.analytics.AnalyticsHelper;
import com.renlavel.gps.tracker.databinding.ReportFilterViewBinding;
import com.renlavel.gps.tracker.fuel.FuelChartReportActivity;
import com.renlavel.gps.tracker.historyLocation.HistoryLocationActivity;
import com.renlavel.gps.tracker.report.FillAndEjectReportActivity;
import com.renlavel.gps.tracker.report.GeofenceReportActivity;
import com.renlavel.gps.tracker.report.SpeedVsDistanceReportActivity;
import com.renlavel.gps.tracker.utils.IntentExtras;

/**
 * Travel summary, driving behaviour, status and km summary screens come from the subclass
 * factories; the rest are chosen here.
 */
public abstract class ReportChooserFragment extends DialogFragment implements View.OnClickListener {
    public String vehicleNumber;
    public String vehicleId;
    public String deviceId;
    boolean isAnalog;
    ReportFilterViewBinding binding;
    public abstract Intent createKmSummaryIntent();
    public abstract Intent createDrivingBehaviourIntent();
    public abstract Intent createTravelSummaryIntent();
    public abstract Intent createStatusIntent();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created, or getArguments() returns null and
        // this line throws.
        vehicleNumber = getArguments().getString(IntentExtras.VEHICLE_NUMBER);
        vehicleId = getArguments().getString(IntentExtras.VEHICLE_ID);
        deviceId = getArguments().getString(IntentExtras.DEVICE_ID);
        // Bundle.getBoolean returns false when "analog" is missing, which hides the analog rows.
        isAnalog = getArguments().getBoolean("analog");
        Log.d("VehicleType",vehicleId);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.report_filter_view, container, false);
        binding = ReportFilterViewBinding.bind(root);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsHelper.trackView(this, view);
        // A transparent window background shows only the layout's own drawn background.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        binding.statusReport.setOnClickListener(this);
        binding.kmSummaryReport.setOnClickListener(this);
        binding.fillEjectReport.setOnClickListener(this);
        binding.locateReport.setOnClickListener(this);
        binding.geoFenceReport.setOnClickListener(this);
        binding.chartReport.setOnClickListener(this);
        binding.travelSummaryReport.setOnClickListener(this);
        binding.speedVsDistanceReport.setOnClickListener(this);
        binding.drivingBehaviour.setOnClickListener(this);
        if (isAnalog) {
            binding.analogReportLayout.setVisibility(View.VISIBLE);
            binding.analogReportView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE still reserves the rows' space, so the dialog keeps the same height either
            // way.
            binding.analogReportLayout.setVisibility(View.INVISIBLE);
            binding.analogReportView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Stays null if the clicked id matches no case, so nothing starts but the dialog still
        // closes.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_fill_eject_report:
                intent = new Intent(getActivity(), FillAndEjectReportActivity.class);
                break;
            case R.id.tv_chart_report:
                intent = new Intent(getActivity(), FuelChartReportActivity.class);
                break;
            case R.id.tv_geo_fence_report:
                intent = new Intent(getActivity(), GeofenceReportActivity.class);
                break;
            case R.id.tv_Speed_vs_Distance_report:
                intent = new Intent(getActivity(), SpeedVsDistanceReportActivity.class);
                break;
            case R.id.tv_locate_report:
                // Locate is the only fixed destination that also gets the vehicle id and a history
                // type of "locate".
                intent = new Intent(getActivity(), HistoryLocationActivity.class);
                intent.putExtra(IntentExtras.VEHICLE_ID, vehicleId);
                intent.putExtra(IntentExtras.HISTORY_TYPE, "locate");
                break;
            case R.id.tv_travel_summary_report:
                intent = createTravelSummaryIntent();
                break;
            case R.id.tv_driving_behaviour:
                intent = createDrivingBehaviourIntent();
                break;
            case R.id.tv_status_report:
                // createStatusIntent must not return null, because putExtra is called on its
                // result with no check.
                intent = createStatusIntent();
                intent.putExtra(IntentExtras.VEHICLE_ID, vehicleId);
                break;
            case R.id.tv_km_summary_report:
                intent = createKmSummaryIntent();
                break;

        }
        // Null can come only from an unmatched id or a factory returning null.
        if (intent != null) {
            intent.putExtra(IntentExtras.VEHICLE_NUMBER, vehicleNumber);
            intent.putExtra(IntentExtras.DEVICE_ID, deviceId);
            getActivity().startActivity(intent);
        }
        dismiss();
    }
}
