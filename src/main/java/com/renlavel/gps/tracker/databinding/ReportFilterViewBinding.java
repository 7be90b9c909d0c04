/*
 * Binds an already-inflated report picker view. It exposes one View per report entry, plus a
 * container and an inner view for the analog report, and keeps the root for getRoot. Every entry
 * is typed as plain View, so callers can attach clicks or change visibility but get no
 * widget-specific methods.
 */
package com.renlavel.gps.tracker.databinding;

import android.view.View;

import com.sntrackerpro.gps.R;

public final class ReportFilterViewBinding {
    private final View root;
    public final View statusReport;
    public final View kmSummaryReport;
    public final View fillEjectReport;
    public final View locateReport;
    public final View geoFenceReport;
    public final View chartReport;
    public final View travelSummaryReport;
    public final View speedVsDistanceReport;
    public final View drivingBehaviour;
    public final View analogReportLayout;
    public final View analogReportView;

    private ReportFilterViewBinding(View root) {
        this.root = root;
        statusReport = root.findViewById(R.id.tv_status_report);
        kmSummaryReport = root.findViewById(R.id.tv_km_summary_report);
        fillEjectReport = root.findViewById(R.id.tv_fill_eject_report);
        locateReport = root.findViewById(R.id.tv_locate_report);
        geoFenceReport = root.findViewById(R.id.tv_geo_fence_report);
        chartReport = root.findViewById(R.id.tv_chart_report);
        travelSummaryReport = root.findViewById(R.id.tv_travel_summary_report);
        // This id is written with capitals, unlike the other tv_ ids, so match it exactly when
        // editing the layout.
        speedVsDistanceReport = root.findViewById(R.id.tv_Speed_vs_Distance_report);
        drivingBehaviour = root.findViewById(R.id.tv_driving_behaviour);
        // The container and the inner view are separate lookups, so each can be shown or hidden on
        // its own.
        analogReportLayout = root.findViewById(R.id.analog_report_layout);
        analogReportView = root.findViewById(R.id.analog_report_view);
    }

    public static ReportFilterViewBinding bind(View view) {
        return new ReportFilterViewBinding(view);
    }

    public View getRoot() {
        return root;
    }
}
