/*
 * A dialog for choosing how long a vehicle's live location is shared, together with the vehicle's
 * driver list. Once the view exists it shows a loading indicator and asks DriverPresenter for the
 * drivers of vehicleId. onDriverListResponse hides the indicator and either stores the list or
 * shows the error through the host BaseActivity. Radio choices set selectedDuration in seconds. OK
 * passes the duration and drivers to the listener set through setOnShareListener, then dismisses.
 */
package com.renlavel.gps.tracker.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.databinding.DialogTimeToLiveShareBinding;
import com.renlavel.gps.tracker.driver.DriverPresenter;
import com.renlavel.gps.tracker.driver.DriverResponseListener;
import com.renlavel.gps.tracker.home.BaseActivity;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.DriverData;
import com.renlavel.gps.tracker.utils.LoadingDialog;

import java.util.List;

public class TimeToLiveShareFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, DriverResponseListener {
    private String vehicleNumber;
    private String vehicleId;
    /**
     * Starts at 0 like any long field, so with no radio picked OK sends the same 0 as "once".
     */
    private long selectedDuration;
    private OnShareListener listener;

    /**
     * The two keys here must match those read back in onCreate.
     */
    public static TimeToLiveShareFragment newInstance(String vehicleNumber, String vehicleId) {
        TimeToLiveShareFragment fragment = new TimeToLiveShareFragment();
        Bundle args = new Bundle();
        args.putString("vehicleNumber", vehicleNumber);
        args.putString("vehicleId", vehicleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vehicleNumber = getArguments().getString("vehicleNumber");
        vehicleId = getArguments().getString("vehicleId");
    }

    DialogTimeToLiveShareBinding binding;
    DriverPresenter driverPresenter;
    LoadingDialog loadingDialog;
    List<DriverData> drivers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_time_to_live_share, container, false);
        binding = DialogTimeToLiveShareBinding.bind(root);
        binding.vehicleNumberText.setText(vehicleNumber);
        // A transparent window background shows only the layout's own drawn background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.shareReportCancel.setOnClickListener(this);
        binding.shareReportOk.setOnClickListener(this);
        binding.radioGroup.setOnCheckedChangeListener(this);
        loadingDialog = new LoadingDialog(getActivity(), view);
        driverPresenter = new DriverPresenter(this);
        // The indicator stays up until onDriverListResponse hides it, on success or on error.
        loadingDialog.showLoading();
        driverPresenter.fetchDrivers(vehicleId);
    }

    // Share duration in seconds
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Reads the group's checked id, which matches checkedId. Example: radio_twelve_hr gives 12
        // × 3600 = 43200 seconds.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.radio_once:
                selectedDuration = 0L;
                break;
            case R.id.radio_one_hr:
                selectedDuration = 3600L;
                break;
            case R.id.radio_twelve_hr:
                selectedDuration = 43200L;
                break;
            case R.id.radio_one_day:
                selectedDuration = 86400L;
                break;
            case R.id.radio_one_week:
                selectedDuration = 604800L;
                break;
            default:
                // Any other id, such as a cleared selection, keeps the previous duration.
                return;
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.share_report_ok:
                // setOnShareListener must have been called before OK. drivers is null until a successful
                // driver list response arrives. OK then falls through into cancel.
                listener.onShare(selectedDuration, drivers);
            case R.id.share_report_cancel:
                dismiss();
        }
    }

    /**
     * Only the list response matters to this dialog, so driver updates are ignored.
     */
    @Override
    public void onDriverUpdateResponse(ApiResponseModel response, ApiError error) {

    }

    @Override
    public void onDriverListResponse(ApiResponseModel response, ApiError error) {
        loadingDialog.hideLoading();
        if (error == null) {
            // Unchecked cast: response.data is taken to be the driver list.
            drivers = (List<DriverData>) response.data;
        } else {
            ((BaseActivity) getActivity()).showApiError(error);
        }
    }

    public void setOnShareListener(OnShareListener listener) {
        this.listener = listener;
    }

    public interface OnShareListener {
        public void onShare(long selectedDuration, List<DriverData> drivers);
    }
}
