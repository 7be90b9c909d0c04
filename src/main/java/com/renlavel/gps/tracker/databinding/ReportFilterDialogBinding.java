/*
 * Binds an already-inflated report filter dialog. It exposes a vehicle text, a RecyclerView of
 * report types, from/to date and time texts, and cancel and OK controls. The root is kept for
 * getRoot.
 */
package com.renlavel.gps.tracker.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sntrackerpro.gps.R;

public final class ReportFilterDialogBinding {
    private final View root;
    public final TextView vehicleNumberText;
    public final RecyclerView reportTypeList;
    public final TextView filterDateFromDate;
    public final TextView filterDateToDate;
    public final TextView filterDateFromTime;
    public final TextView filterDateToTime;
    public final View filterReportCancel;
    public final View filterReportOk;

    private ReportFilterDialogBinding(View root) {
        this.root = root;
        vehicleNumberText = root.findViewById(R.id.vehicle_number_text);
        // The report type list is a RecyclerView, so the caller must give it a layout manager and
        // an adapter before it shows anything.
        reportTypeList = root.findViewById(R.id.report_type_list);
        // filter_date_from_time and filter_date_to_time are also looked up by
        // DrivingBehaviourFilterBinding, so these ids are shared across the two lookups.
        filterDateFromDate = root.findViewById(R.id.filter_date_from_date);
        filterDateToDate = root.findViewById(R.id.filter_date_to_date);
        filterDateFromTime = root.findViewById(R.id.filter_date_from_time);
        filterDateToTime = root.findViewById(R.id.filter_date_to_time);
        filterReportCancel = root.findViewById(R.id.filter_report_cancel);
        filterReportOk = root.findViewById(R.id.filter_report_ok);
    }

    public static ReportFilterDialogBinding bind(View view) {
        return new ReportFilterDialogBinding(view);
    }

    public View getRoot() {
        return root;
    }
}
