/*
 * A dialog that collects a from/to date and time range and a set of vehicle statuses for a report.
 * onAttach requires the host context to implement OnReportFilterListener. onViewCreated starts the
 * shared calendar at the current time, fills both date fields with today and builds the date
 * picker. Each date or time field click records its side in fromSelected and opens a picker seeded
 * from that field's text. The picker callbacks write the chosen value into the calendar and back
 * into that same field. OK packs the range text and the adapter's selected types into a
 * ReportFilterObject for the listener, then dismisses.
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
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.databinding.ReportFilterDialogBinding;
import com.renlavel.gps.tracker.enums.VehicleStatus;
import com.renlavel.gps.tracker.model.ReportFilterObject;
import com.renlavel.gps.tracker.report.ReportTypeAdapter;
import com.renlavel.gps.tracker.report.ReportTypeItem;
import com.renlavel.gps.tracker.utils.DateFormats;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReportFilterDialog extends BaseFragment implements View.OnClickListener {
    /**
     * Taken from the context in onAttach, which runs before any click can reach onClick.
     */
    private OnReportFilterListener filterListener;
    private DatePickerDialog datePickerDialog;
    DatePickerDialog.OnDateSetListener dateSetListener;
    TimePickerDialog.OnTimeSetListener timeSetListener;
    /**
     * One calendar is shared by both pickers and both update methods; it holds whatever the last
     * parse or pick put there.
     */
    Calendar calendar;
    ReportFilterDialogBinding binding;
    /**
     * True when a From field was last clicked; the pickers, updateDateText and updateTimeText all
     * follow it.
     */
    boolean fromSelected = false;
    ReportFilterObject filterObject;
    private String vehicleNumber;
    ReportTypeAdapter reportTypeAdapter;
    /**
     * Captured in onCreate, which runs before onCreateView, where it builds the adapter.
     */
    Context context;


    /**
     * The key "vehicleNumber" must match the one read back in onCreate.
     */
    public static ReportFilterDialog newInstance(String vehicleNumber) {
        ReportFilterDialog fragment = new ReportFilterDialog();
        Bundle args = new Bundle();
        args.putString("vehicleNumber", vehicleNumber);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface fails here at attach time, with its own
            // description in the message.
            filterListener = (OnReportFilterListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnCompleteListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = requireContext();
        // Null arguments, from any route other than newInstance, make this line throw.
        vehicleNumber = getArguments().getString("vehicleNumber");
    }

    private void showDatePicker(boolean isToDate) {
        // One second before now, so the picker rejects any later day.
        long maxDate = System.currentTimeMillis() - 1000;
        DatePicker datePicker = datePickerDialog
                .getDatePicker();
        TextView dateText = fromSelected ? binding.filterDateFromDate : binding.filterDateToDate;
        String dateString = dateText.getText().toString();
        Date date = DateFormats.parseDate(dateString);
        calendar.setTime(date);
        datePicker.updateDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        datePicker.setMaxDate(maxDate);
        long minDate = 0;
        // The To picker gets the From date as its minimum, so the chosen range cannot run
        // backwards.
        if (isToDate) {
            Date fromDate = DateFormats.parseDate(binding.filterDateFromDate.getText()
                    .toString());
            calendar.setTime(fromDate);
            minDate = fromDate.getTime();
        }

        datePicker.setMinDate(minDate);
        datePickerDialog.show();
    }

    /**
     * A new TimePickerDialog is built on each call, so it always uses the current timeSetListener.
     */
    private void showTimePicker() {
        TextView timeText = fromSelected ? binding.filterDateFromTime : binding.filterDateToTime;
        String timeString = timeText.getText().toString();
        Date time = DateFormats.parseTime(timeString);
        // This replaces the calendar's date part too; the date callback later sets only year,
        // month and day, and the time callback only hour and minute.
        calendar.setTime(time);
        // The last argument selects a 24-hour clock instead of AM/PM.
        TimePickerDialog dialog = new TimePickerDialog(getContext(), timeSetListener, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), true);
        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.report_filter_dialog, container, false);
        binding = ReportFilterDialogBinding.bind(root);
        binding.vehicleNumberText.setText(vehicleNumber);
        binding.reportTypeList.setLayoutManager(new LinearLayoutManager(requireContext()));
        // buildReportTypes reads resources, which works here because the fragment is already
        // attached.
        reportTypeAdapter = new ReportTypeAdapter(context, buildReportTypes());
        binding.reportTypeList.setAdapter(reportTypeAdapter);
        // A transparent window background lets only the layout's own background show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.filterDateToDate.setOnClickListener(this);
        binding.filterDateFromDate.setOnClickListener(this);
        binding.filterDateFromTime.setOnClickListener(this);
        binding.filterDateToTime.setOnClickListener(this);
        binding.filterReportCancel.setOnClickListener(this);
        binding.filterReportOk.setOnClickListener(this);

        calendar = Calendar.getInstance();
        // Must follow the calendar's creation, as updateDateText formats it; both date fields then
        // show today.
        updateDateText(true);
        // Both listeners are assigned before the picker is built, because the DatePickerDialog
        // constructor takes dateSetListener's current value, which would otherwise still be null.
        dateSetListener = (datePicker, year, month, dayOfMonth) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDateText(false);
        };
        timeSetListener = (timePicker, hourOfDay, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            updateTimeText();
        };
        datePickerDialog = new DatePickerDialog(getContext(),
                dateSetListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    // When both is set both date fields get the date, otherwise only the selected one
    private void updateDateText(boolean both) {
        String dateString = DateFormats.DATE_FORMAT.format(calendar.getTime());
        if (both) {
            binding.filterDateToDate.setText(dateString);
            binding.filterDateFromDate.setText(dateString);
        } else {
            if (!fromSelected) {
                binding.filterDateToDate.setText(dateString);
            } else {
                binding.filterDateFromDate.setText(dateString);
            }
        }
    }

    private void updateTimeText() {
        // Writes to the From or To time field by fromSelected, the flag onClick set before opening
        // the picker.
        String timeString = DateFormats.TIME_FORMAT.format(calendar.getTime());
        TextView textView = fromSelected ? binding.filterDateFromTime : binding.filterDateToTime;
        textView.setText(timeString);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // This first switch handles the four picker fields; the second switch below handles OK and
        // Cancel.
        switch (view.getId()) {
            case R.id.filter_date_from_date:
                fromSelected = true;
                showDatePicker(false);
                break;
            case R.id.filter_date_to_date:
                fromSelected = false;
                showDatePicker(true);
                break;
            case R.id.filter_date_from_time:
                fromSelected = true;
                showTimePicker();
                break;
            case R.id.filter_date_to_time:
                fromSelected = false;
                showTimePicker();
                break;
        }
        switch (id) {
            case R.id.filter_report_ok:
                filterObject = new ReportFilterObject();
                // The range is one string, "fromDate fromTime - toDate toTime", taken from the
                // field text as shown.
                filterObject.setDateRange(binding.filterDateFromDate.getText()
                        + " " + binding.filterDateFromTime.getText() + " - "
                        + binding.filterDateToDate.getText() + " " + binding.filterDateToTime.getText());
                // Whatever statuses are currently checked in the list adapter go into the filter.
                filterObject.setReportTypes(reportTypeAdapter.getSelectedTypes());
                filterListener.onFilter(filterObject);
            // OK has no break, so after notifying the listener it continues into the cancel case
            // and makes the same dismiss() call.
            case R.id.filter_report_cancel:
                dismiss();
        }
    }

    /**
     * Builds six status entries, each holding an icon, the VehicleStatus database value and a
     * label, in the order the list shows them.
     */
    public List<ReportTypeItem> buildReportTypes() {
        List<ReportTypeItem> types = new ArrayList<>();
        types.add(new ReportTypeItem(R.drawable.status_report_ignition_on_icon,
                VehicleStatus.STARTED.getDbValue(), getResources().getString(R.string.ignition_on)));
        types.add(new ReportTypeItem(R.drawable.status_report_ignition_off,
                VehicleStatus.STOPPED.getDbValue(), getResources().getString(R.string.ignition_off)));
        types.add(new ReportTypeItem(R.drawable.status_report_overspeed_icon,
                VehicleStatus.OVERSPEED.getDbValue(), getResources().getString(R.string.over_speed)));
        types.add(new ReportTypeItem(R.drawable.status_report_idle_icon,
                VehicleStatus.IDLE.getDbValue(), getResources().getString(R.string.dashboard_idle)));
        types.add(new ReportTypeItem(R.drawable.status_report_ac_on_icon,
                VehicleStatus.AC_ON.getDbValue(), getResources().getString(R.string.ac_on)));
        types.add(new ReportTypeItem(R.drawable.status_report_inactive_icon,
                VehicleStatus.UNREACHABLE.getDbValue(), getResources().getString(R.string.unreachable)));
        return types;
    }

    /**
     * Implemented by the context given to onAttach; it receives the filter when OK is pressed.
     */
    public interface OnReportFilterListener {
        public void onFilter(ReportFilterObject object);
    }
}
