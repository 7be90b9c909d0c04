/*
 * Dialog for choosing a date-time range, the vehicles and the harsh-driving types for a driving
 * behaviour report. Date and time pickers write into one shared Calendar, and pickingFrom decides
 * whether the from or the to field is updated. The check boxes keep a list of type codes. Submit
 * builds a request from the field texts, the vehicle ids and those codes, and passes it to the
 * host activity.
 */
package com.renlavel.gps.tracker.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.databinding.DrivingBehaviourFilterBinding;
import com.renlavel.gps.tracker.enums.DrivingViolationTypes;
import com.renlavel.gps.tracker.utils.DateFormats;
import com.renlavel.gps.tracker.utils.IntentExtras;
import com.renlavel.gps.tracker.utils.Prefs;
import com.renlavel.gps.tracker.model.DBViolationRequestData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DrivingBehaviourFilterFragment extends BaseDialogFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    DrivingBehaviourFilterBinding binding;

    private OnFilterSubmitListener listener;

    DatePickerDialog.OnDateSetListener dateSetListener;

    TimePickerDialog.OnTimeSetListener timeSetListener;

    private DatePickerDialog datePickerDialog;

    /**
     * Set by onClick before each picker opens so the shared set listeners write to the right
     * field.
     */
    boolean pickingFrom = false;

    /**
     * Shared by both pickers and the text updates; each picker seeds it from the current field
     * text before it shows.
     */
    Calendar calendar;

    /**
     * Maps a vehicle key to its ouid; read from the JSON saved in Prefs.
     */
    Map<String, String> vehicleOuidMap;

    /**
     * Comes from the host activity's intent; null when no single vehicle was chosen.
     */
    private String selectedOuidKey;

    List<String> selectedOuids;

    DBViolationRequestData requestData;

    DrivingViolationTypes violationType;

    String violationUiValue;

    /**
     * Violation codes sent with the request, in the order the boxes were checked.
     */
    List<String> violationTypes;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement OnFilterSubmitListener, or attaching fails with a
            // ClassCastException.
            listener = (OnFilterSubmitListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnCompleteListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the fragment is not attached to a context.
        requireContext();
        String vehicleOuidMapJson = Prefs.getVehicleOuidMapJson();
        vehicleOuidMap = new Gson().fromJson(vehicleOuidMapJson, new TypeToken<Map<String, String>>() {}.getType());
        selectedOuidKey = requireActivity().getIntent().getStringExtra(IntentExtras.OUID_KEY);
        // Check changes add and remove the codes.
        violationTypes = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.driving_behaviour_report_filter, container, false);
        binding = DrivingBehaviourFilterBinding.bind(view);
        // The transparent window background lets the layout's own shape show through.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.toDate.setOnClickListener(this);
        binding.fromDate.setOnClickListener(this);
        binding.fromTime.setOnClickListener(this);
        binding.toTime.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        binding.submitButton.setOnClickListener(this);
        binding.harshAcceleration.setOnCheckedChangeListener(this);
        binding.harshBreaking.setOnCheckedChangeListener(this);
        binding.harshCornering.setOnCheckedChangeListener(this);

        calendar = Calendar.getInstance();
        // Both date fields start with today's date; the time fields keep their layout text.
        updateDateText(true);

        // Stores the picked day in the shared calendar and updates only the field that pickingFrom
        // selects.
        dateSetListener = (datePicker, year, month, day) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            updateDateText(false);
        };

        // Stores the picked hour and minute and updates the time field that pickingFrom selects.
        timeSetListener = (timePicker, hour, min) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, min);
            updateTimeText();
        };

        // One date dialog is built here and reused; showDatePicker moves it to the field's date
        // before each show.
        datePickerDialog = new DatePickerDialog(getContext(), dateSetListener,
                                                calendar.get(Calendar.YEAR),
                                                calendar.get(Calendar.MONTH),
                                                calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The box that changed sets the value.
        if (compoundButton == binding.harshAcceleration) {
            violationUiValue = "Harsh Acceleration";
        }
        if (compoundButton == binding.harshBreaking) {
            violationUiValue = "Harsh Breaking";
        }
        if (compoundButton == binding.harshCornering) {
            violationUiValue = "Harsh Cornering";
        }
        // The enum is looked up from the UI text just set. Checking acceleration then cornering
        // gives ["1","3"], and unchecking acceleration leaves ["3"].
        violationType = DrivingViolationTypes.getViolationTypeByUiValue(violationUiValue);
        // Codes sent with the request: 1 acceleration, 2 breaking, 3 cornering. Checking a box
        // adds its code and unchecking it removes the code.
        switch (violationType) {
            case HARSH_ACCELERATION:
                if (isChecked) violationTypes.add("1"); else violationTypes.remove("1");
                break;
            case HARSH_BREAKING:
                if (isChecked) violationTypes.add("2"); else violationTypes.remove("2");
                break;
            case HARSH_CORNERING:
                if (isChecked) violationTypes.add("3"); else violationTypes.remove("3");
                break;
        }
    }

    @Override
    public void onClick(View view) {

        // The first switch opens the pickers: the from date has no lower bound, and the to date is
        // limited to days on or after the from date.
        switch (view.getId()) {
            case R.id.tv_from:
                pickingFrom = true;
                showDatePicker(false);
                break;
            case R.id.tv_to:
                pickingFrom = false;
                showDatePicker(true);
                break;
            case R.id.filter_date_from_time:
                pickingFrom = true;
                showTimePicker();
                break;
            case R.id.filter_date_to_time:
                pickingFrom = false;
                showTimePicker();
                break;
        }

        switch (view.getId()) {

            // Submit has no break, so after the request is handed to the listener it falls through
            // to dismiss the dialog.
            case R.id.submit:
                requestData = new DBViolationRequestData();
                // Gives a range such as "<fromDate> <fromTime> - <toDate> <toTime>" in the formats
                // DateFormats produces.
                requestData.setDateRange(
                        binding.fromDate.getText() + " " + binding.fromTime.getText() + " - " + binding.toDate.getText() + " "
                        + binding.toTime.getText());
                // A vehicle key from the intent selects that one ouid; otherwise all saved ouids
                // are sent; with neither, the list is null.
                if (selectedOuidKey != null) {
                    Set<String> ouids = new HashSet<>();
                    ouids.add(vehicleOuidMap.get(selectedOuidKey));
                    selectedOuids = new ArrayList<>(ouids);
                } else if (Prefs.getOuids() != null) {
                    selectedOuids = new ArrayList<>(Prefs.getOuids());
                } else {
                    selectedOuids = null;
                }
                requestData.setOuids(selectedOuids);
                requestData.setViolationType(violationTypes);
                listener.submit(requestData);
            case R.id.filter_report_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Opens the date dialog at the date shown in the chosen field. The latest selectable day is
     * one second before now, which excludes future days. For the to field, the parsed from date is
     * the lower bound, and the calendar is left holding it. Otherwise the lower bound is 0, the
     * epoch.
     */
    private void showDatePicker(final boolean showMinDate) {
        long maxDate = System.currentTimeMillis() - 1000;
        DatePicker picker = datePickerDialog.getDatePicker();
        String currentSelectedDate = pickingFrom ? binding.fromDate.getText().toString()
                                                 : binding.toDate.getText().toString();
        Date date = DateFormats.parseDate(currentSelectedDate);
        calendar.setTime(date);
        picker.updateDate(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        picker.setMaxDate(maxDate);
        long minDate = 0;
        if (showMinDate) {
            String fromDate = binding.fromDate.getText().toString();
            Date minDateTime = DateFormats.parseDate(fromDate);
            calendar.setTime(minDateTime);
            minDate = minDateTime.getTime();
        }
        picker.setMinDate(minDate);
        datePickerDialog.show();
    }

    /**
     * Parses the chosen field's time text into the calendar and opens a new 24-hour dialog at that
     * hour and minute.
     */
    private void showTimePicker() {
        String time = pickingFrom ? binding.fromTime.getText()
                                                 .toString()
                                  : binding.toTime.getText()
                                             .toString();
        Date date = DateFormats.parseTime(time);
        calendar.setTime(date);
        final TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), timeSetListener,
                                                                       calendar.get(Calendar.HOUR_OF_DAY),
                                                                       calendar.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }

    /**
     * When both is true, both date fields get the same text, as at start-up; otherwise pickingFrom
     * picks one.
     */
    private void updateDateText(boolean both) {
        String formattedDate = DateFormats.DATE_FORMAT.format(calendar.getTime());
        if (both) {
            binding.toDate.setText(formattedDate);
            binding.fromDate.setText(formattedDate);
        } else if (!pickingFrom) {
            binding.toDate.setText(formattedDate);
        } else {
            binding.fromDate.setText(formattedDate);
        }
    }

    /**
     * Formats the calendar's time into the field that pickingFrom selects.
     */
    private void updateTimeText() {
        String formattedTime = DateFormats.TIME_FORMAT.format(calendar.getTime());
        if (pickingFrom) {
            binding.fromTime.setText(formattedTime);
        } else {
            binding.toTime.setText(formattedTime);
        }
    }

    public interface OnFilterSubmitListener {
        void submit(DBViolationRequestData requestData);
    }
}
