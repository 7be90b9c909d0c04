/*
 * A dialog for editing the dates of a maintenance alert, where the caller fills in the view fields
 * instead of the fragment inflating them. onViewCreated wires those views to this fragment's
 * onClick and builds one shared DatePickerDialog. A date-field click records which field is
 * targeted in fromSelected, then opens the picker seeded from that field's text. The picker's
 * callback writes the chosen day into the shared calendar and back into the same field through
 * updateDateText. OK copies the field text into alertData, sets its code, hands it to the listener
 * and dismisses.
 */
package com.renlavel.gps.tracker.view;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.enums.MaintenanceType;
import com.renlavel.gps.tracker.model.MaintenanceAlertData;
import com.renlavel.gps.tracker.utils.DateFormats;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Edits dates for a MaintenanceAlertData. SERVICE uses the last-service date and odometer; other
 * types use start and due dates. The public view and data fields must be set before onViewCreated registers
 * listeners on them.
 */
public class MaintenanceAlertFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {
    /**
     * Set through setListener; it must be set before OK is pressed, because onClick calls it
     * without a null check.
     */
    private OnMaintenanceAlertListener listener;
    /**
     * Built once in onViewCreated and reused by every showDatePicker call, so the one dialog
     * serves all date fields.
     */
    public DatePickerDialog datePickerDialog;
    DatePickerDialog.OnDateSetListener dateSetListener;

    /**
     * Shared scratch calendar: showDatePicker loads a field's date into it, dateSetListener
     * overwrites its day, and updateDateText formats it.
     */
    public Calendar calendar;
    /**
     * True only after the start-date field was clicked; showDatePicker and updateDateText both
     * read it to choose the target field.
     */
    boolean fromSelected = false;
    ArrayAdapter<String> typeAdapter;
    public TextView dueDateText;
    public TextView startDateText;
    public TextView lastServiceDateText;
    public ImageView startDateIcon;
    public ImageView dueDateIcon;
    public MaintenanceAlertData alertData;
    public MaintenanceType maintenanceType;
    public boolean forEdit;
    public String vehicleNumber;
    public TextView odometerText;

    private void showDatePicker(boolean isToDate) {
        DatePicker datePicker = datePickerDialog
                .getDatePicker();
        TextView dateText;
        if (maintenanceType == MaintenanceType.SERVICE) {
            dateText = lastServiceDateText;
        } else {
            // Outside SERVICE, the field is chosen by the last click: start date when
            // fromSelected, otherwise due date.
            dateText = fromSelected ? startDateText : dueDateText;
        }
        String dateString = dateText.getText().toString();
        Date date = DateFormats.parseDate(dateString);
        calendar.setTime(date);
        datePicker.updateDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // Zero is the epoch, so unless a lower bound is set below, the picker accepts any date
        // from 1970 onward.
        long minDate = 0;
        if (isToDate) {
            Date fromDate = DateFormats.parseDate(startDateText.getText()
                    .toString());
            // The picker already holds the due date, so moving the calendar to the start date here
            // does not change what is shown; the callback replaces year, month and day anyway.
            calendar.setTime(fromDate);
            minDate = fromDate.getTime();
        }

        datePicker.setMinDate(minDate);
        datePickerDialog.show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        calendar = Calendar.getInstance();
        dueDateText.setOnClickListener(this);
        startDateText.setOnClickListener(this);
        lastServiceDateText.setOnClickListener(this);
        startDateIcon.setOnClickListener(this);
        dueDateIcon.setOnClickListener(this);
        // Only year, month and day are set, so the calendar's time of day stays whatever the last
        // parsed date left there.
        dateSetListener = (datePicker, year, month, dayOfMonth) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDateText(false);
        };
        // The picker starts on today; showDatePicker moves it to the field's date before each
        // show.
        datePickerDialog = new DatePickerDialog(getContext(),
                dateSetListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        ArrayList<String> types = MaintenanceType.getTypes();
        typeAdapter = new ArrayAdapter(getContext(),
                R.layout.spinner_item,
                types);
        typeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // This first switch opens pickers. The due date gets the start date as its minimum, so a
        // due date cannot fall before the start date.
        switch (view.getId()) {
            case R.id.filter_date_from_date:
                fromSelected = true;
                showDatePicker(false);
                break;
            case R.id.filter_date_to_date:
                fromSelected = false;
                showDatePicker(true);
                break;
            case R.id.tv_last_date:
                fromSelected = false;
                showDatePicker(false);
                break;
        }
        switch (id) {
            case R.id.filter_report_ok:
                if (maintenanceType == MaintenanceType.SERVICE) {
                    alertData.setLastServiceDate(lastServiceDateText.getText().toString());
                    // Integer.valueOf throws NumberFormatException if the odometer text is empty
                    // or not a whole number, and then the listener is never called.
                    alertData.setLastOdometerReading(Integer.valueOf(odometerText.getText().toString()));
                } else {
                    alertData.setStartDate(startDateText.getText().toString());
                    alertData.setDueDate(dueDateText.getText().toString());
                }
                alertData.setCode(maintenanceType.getCode());
                listener.onSave(alertData);
                super.dismiss();
                break;
            case R.id.filter_report_cancel:
                dismiss();
        }
    }

    public void setListener(OnMaintenanceAlertListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the same alertData instance, already filled from the fields.
     */
    public interface OnMaintenanceAlertListener {
        public void onSave(MaintenanceAlertData alertData);
    }

    /**
     * For non-SERVICE types, both writes the same date to both start and due. Otherwise
     * fromSelected picks the one field to write.
     */
    public void updateDateText(boolean both) {
        String dateString = DateFormats.DATE_FORMAT.format(calendar.getTime());
        TextView textView;
        // SERVICE always writes lastServiceDateText and ignores both both and fromSelected.
        if (maintenanceType == MaintenanceType.SERVICE) {
            textView = lastServiceDateText;
        } else {
            if (both) {
                dueDateText.setText(dateString);
                textView = startDateText;
            } else {
                if (!fromSelected) {
                    textView = dueDateText;
                } else {
                    textView = startDateText;
                }
            }
        }
        textView.setText(dateString);
    }
}
