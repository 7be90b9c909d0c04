/*
 * Dialog that picks a date and time for one vehicle's location history and reports them to the
 * host activity as a single string. Date and time pickers write into a shared Calendar and update
 * the text fields. OK passes "date time" from those fields to the listener and closes the dialog.
 */
package com.renlavel.gps.tracker.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.databinding.HistoryLocationFilterBinding;
import com.renlavel.gps.tracker.utils.DateFormats;

import java.util.Calendar;

public class HistoryLocationFilterFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {

    HistoryLocationFilterBinding binding;
    LocationListener listener;
    DatePickerDialog datePickerDialog;
    DatePickerDialog.OnDateSetListener dateSetListener;
    TimePickerDialog.OnTimeSetListener timeSetListener;
    Calendar calendar;
    String vehicleNumber;

    /**
     * The vehicle number travels in the arguments bundle so it is kept when the fragment is
     * recreated.
     */
    public static HistoryLocationFilterFragment newInstance(String vehicleNumber) {
        HistoryLocationFilterFragment fragment = new HistoryLocationFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("vehicleNumber", vehicleNumber);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement LocationListener, or this cast throws a
        // ClassCastException.
        listener = (LocationListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vehicleNumber = getArguments().getString("vehicleNumber");
        // Starts at the current moment; both pickers read and write this calendar.
        calendar = Calendar.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history_location_filter_view, container, false);
        binding = HistoryLocationFilterBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.vehicleNumberText.setText(vehicleNumber);
        binding.dateText.setOnClickListener(this);
        binding.timeText.setOnClickListener(this);
        binding.okButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        // Only the date text starts at today; the time text keeps its layout value until a time is
        // picked.
        binding.dateText.setText(DateFormats.DATE_FORMAT.format(calendar.getTime()));

        // Writes the picked day into the calendar and shows it in the date field.
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                binding.dateText.setText(DateFormats.DATE_FORMAT.format(calendar.getTime()));
            }
        };
        // Built once with the date the calendar held when the view was created, then reused on
        // each tap.
        datePickerDialog = new DatePickerDialog(getContext(), dateSetListener, calendar.get(Calendar.YEAR),
                                                calendar.get(Calendar.MONTH),
                                                calendar.get(Calendar.DAY_OF_MONTH));
        // Writes the picked hour and minute into the calendar and shows them in the time field.
        timeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int min) {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, min);
                String formattedTime = DateFormats.TIME_FORMAT.format(calendar.getTime());
                binding.timeText.setText(formattedTime);
            }
        };
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filter_location_ok:
                // OK has no break, so it reports "dateText timeText" and then falls through to
                // dismiss.
                listener.onComplete(binding.dateText.getText().toString() + " " + binding.timeText.getText()
                                                                                     .toString());
            case R.id.filter_location_cancel:
                dismiss();
                break;
            case R.id.tv_date:
                datePickerDialog.show();
                break;
            case R.id.tv_time:
                showTimePicker();
                break;
        }

    }

    /**
     * A new 24-hour dialog is built on each call, opening at the calendar's current hour and
     * minute.
     */
    private void showTimePicker() {
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), timeSetListener,
                                                                 calendar.get(Calendar.HOUR_OF_DAY),
                                                                 calendar.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }

    public interface LocationListener {

        /**
         * Receives the date and time text joined by a single space.
         */
        void onComplete(String date);
    }
}
