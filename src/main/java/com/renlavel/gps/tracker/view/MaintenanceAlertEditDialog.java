/*
 * Shows a dialog for creating or editing one maintenance alert of a vehicle, on top of a parent
 * fragment that holds the alert, the date views, the type adapter and the calendar. newInstance
 * packs a JSON alert, the vehicle number and an edit flag into arguments, and onCreate reads them
 * back and parses the JSON into alertData. onCreateView inflates the layout. onViewCreated hands
 * the bound date, icon and odometer views to the parent before calling its onViewCreated, then
 * wires the buttons and the type spinner. In edit mode the fields are filled from alertData;
 * otherwise the date fields are shown and updateDateText(true) is called.
 */
package com.renlavel.gps.tracker.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.databinding.MaintenanceAlertEditDialogBinding;
import com.renlavel.gps.tracker.enums.MaintenanceType;
import com.renlavel.gps.tracker.utils.DateFormats;
import com.renlavel.gps.tracker.model.MaintenanceAlertData;

public class MaintenanceAlertEditDialog extends MaintenanceAlertFragment {
    /**
     * View binding for the inflated layout. It is set in onCreateView and is null before that, so
     * onViewCreated and the spinner listener depend on that call order.
     */
    MaintenanceAlertEditDialogBinding binding;

    /**
     * The keys written here are the ones onCreate reads. Renaming a key on one side only leaves
     * the field at its default: null for the strings and false for isEdit.
     */
    public static MaintenanceAlertEditDialog newInstance(String payload, String vehicleNumberText,boolean isEdit) {
        MaintenanceAlertEditDialog fragment = new MaintenanceAlertEditDialog();
        Bundle bundle = new Bundle();
        bundle.putString("maintenanceJson", payload);
        bundle.putString("vehicleNumber", vehicleNumberText);
        bundle.putBoolean("isEdit", isEdit);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String maintenanceJson = getArguments().getString("maintenanceJson");
        // onCreateView writes the vehicle number into vehicleNumberText.
        vehicleNumber = getArguments().getString("vehicleNumber");
        forEdit = getArguments().getBoolean("isEdit");
        // Gson maps the JSON fields onto a new MaintenanceAlertData. Every later step reads and
        // writes this one instance, and the spinner listener changes its code in place.
        alertData = new Gson().fromJson(maintenanceJson, MaintenanceAlertData.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.maintenance_alert_edit_dialog, container, false);
        binding = MaintenanceAlertEditDialogBinding.bind(view);
        binding.vehicleNumberText.setText(vehicleNumber);
        // The window background is made transparent so only the layout's own drawing frames the
        // content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // These parent fields are set before super.onViewCreated runs, so whatever the parent does
        // with them works on this layout's views.
        startDateText = binding.startDateText;
        dueDateText = binding.dueDateText;
        startDateIcon = binding.startDateIcon;
        dueDateIcon = binding.dueDateIcon;
        lastServiceDateText = binding.lastServiceDateText;
        odometerText = binding.odometerText;

        super.onViewCreated(view, savedInstanceState);
        binding.okButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);

        binding.maintenanceTypeSpinner.setAdapter(typeAdapter);
        binding.maintenanceTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedText = parent.getItemAtPosition(position).toString();
                // Each selection writes the chosen type's code back into alertData. SERVICE then
                // shows the service fields and, unless the alert has its own, sets the last
                // service date from calendar.
                maintenanceType = MaintenanceType.getByText(selectedText);
                alertData.setCode(maintenanceType.getCode());
                if (maintenanceType == MaintenanceType.SERVICE) {
                    binding.dateFieldsLayout.setVisibility(View.INVISIBLE);
                    binding.serviceFieldsLayout.setVisibility(View.VISIBLE);
                    String dateString = DateFormats.DATE_FORMAT.format(calendar.getTime());
                    if (TextUtils.isEmpty(alertData.getLastServiceDate())) binding.lastServiceDateText.setText(dateString);
                } else {
                    binding.serviceFieldsLayout.setVisibility(View.INVISIBLE);
                    binding.dateFieldsLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Edit mode hides the date selection block. It then fills either the service fields or the
        // start and due dates, depending on the stored type code.
        if (forEdit) {
            binding.dateSelectLayout.setVisibility(View.GONE);
            maintenanceType = MaintenanceType.getByCode(alertData.getCode());
            if (maintenanceType == MaintenanceType.SERVICE) {
                binding.dateFieldsLayout.setVisibility(View.INVISIBLE);
                binding.serviceFieldsLayout.setVisibility(View.VISIBLE);
                // Appending an empty string turns the odometer number into text, e.g. 12500
                // becomes "12500".
                binding.odometerText.setText(alertData.getLastOdometerReading()+"");
                binding.lastServiceDateText.setText(alertData.getLastServiceDate());
            } else {
                binding.serviceFieldsLayout.setVisibility(View.INVISIBLE);
                binding.dateFieldsLayout.setVisibility(View.VISIBLE);
                binding.startDateText.setText(alertData.getStartDate());
                binding.dueDateText.setText(alertData.getDueDate());
            }
            // The spinner position is taken as the type code minus one, e.g. code 3 selects
            // position 2, so the adapter order must match the code order.
            binding.maintenanceTypeSpinner.setSelection(maintenanceType.getCode() - 1);
        } else {
            // Create mode shows the date fields and the date selection block, hides the service
            // fields, and leaves the date text to updateDateText(true).
            binding.serviceFieldsLayout.setVisibility(View.INVISIBLE);
            binding.dateFieldsLayout.setVisibility(View.VISIBLE);
            binding.dateSelectLayout.setVisibility(View.VISIBLE);
            updateDateText(true);
        }
    }
}
