/*
 * Binds an already-inflated maintenance alert edit dialog to its controls. The layout holds a
 * vehicle text, a type spinner and a date selection container. Below that are two groups, each
 * under its own container view: start and due dates with their icons, and a last service date with
 * an odometer field. Cancel and OK buttons close the dialog. Exposing the containers lets callers
 * show or hide a whole group at once.
 */
package com.renlavel.gps.tracker.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sntrackerpro.gps.R;

public final class MaintenanceAlertEditDialogBinding {
    private final View root;
    public final TextView vehicleNumberText;
    public final View dateSelectLayout;
    public final Spinner maintenanceTypeSpinner;
    public final View dateFieldsLayout;
    public final TextView startDateText;
    public final ImageView startDateIcon;
    public final TextView dueDateText;
    public final ImageView dueDateIcon;
    public final View serviceFieldsLayout;
    public final TextView lastServiceDateText;
    public final EditText odometerText;
    public final Button cancelButton;
    public final Button okButton;

    private MaintenanceAlertEditDialogBinding(View root) {
        this.root = root;
        vehicleNumberText = root.findViewById(R.id.vehicle_number_text);
        // dateSelectLayout, dateFieldsLayout and serviceFieldsLayout are typed as View, so any
        // ViewGroup can serve in the layout.
        dateSelectLayout = root.findViewById(R.id.date_select_layout);
        maintenanceTypeSpinner = root.findViewById(R.id.maintenance_type_spinner);
        dateFieldsLayout = root.findViewById(R.id.date_fields_layout);
        // The start and due date texts use the same filter_date_from_date and filter_date_to_date
        // ids as ReportFilterDialogBinding, so renaming them affects both lookups.
        startDateText = root.findViewById(R.id.filter_date_from_date);
        startDateIcon = root.findViewById(R.id.start_date_icon);
        dueDateText = root.findViewById(R.id.filter_date_to_date);
        dueDateIcon = root.findViewById(R.id.due_date_icon);
        serviceFieldsLayout = root.findViewById(R.id.service_fields_layout);
        lastServiceDateText = root.findViewById(R.id.tv_last_date);
        odometerText = root.findViewById(R.id.odometer_text);
        // Cancel and OK use the filter_report ids that PasswordChangeDialogBinding also uses, and
        // here they must be Buttons.
        cancelButton = root.findViewById(R.id.filter_report_cancel);
        okButton = root.findViewById(R.id.filter_report_ok);
    }

    public static MaintenanceAlertEditDialogBinding bind(View root) {
        return new MaintenanceAlertEditDialogBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
