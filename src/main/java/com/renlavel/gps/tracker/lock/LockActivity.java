/*
 * All three server calls share one repository and one onResponse, so pendingCall records which
 * answer is expected next and decides the follow-up. The starting lock state comes from the intent
 * when the API supplied it, and from the stored preference otherwise. The button label shows the
 * action a tap offers.
 */
package com.renlavel.gps.tracker.lock;

import android.os.Bundle;
import android.widget.Toast;

import com.renlavel.gps.tracker.callback.ApiCallback;
import com.renlavel.gps.tracker.databinding.ActivityLockBinding;
import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.home.BaseActivity;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.LockData;
import com.renlavel.gps.tracker.model.OtpRequestData;
import com.renlavel.gps.tracker.network.TrackingRepository;
import com.renlavel.gps.tracker.utils.IntentExtras;
import com.renlavel.gps.tracker.utils.Prefs;
import com.renlavel.gps.tracker.view.OtpDialog;
import com.sntrackerpro.gps.R;

/**
 * Locks or unlocks a vehicle. The choice asks the server for an OTP; once the server accepts the
 * entered OTP the lock call is sent, and its success flips the stored state.
 */
public class LockActivity extends BaseActivity implements ApiCallback, OtpDialog.OtpListener {

    ActivityLockBinding binding;
    TrackingRepository repository;
    String vehicleId;
    boolean locked;
    /** The call whose answer arrives next: requestOtp, verifyOtp or lockVehicle. */
    String pendingCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLockBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        vehicleId = getIntent().getStringExtra(IntentExtras.VEHICLE_ID);
        String vehicleNo = getIntent().getStringExtra(IntentExtras.VEHICLE_NO);
        setupBackToolbar(binding.toolbar, vehicleNo);
        // Three lines, all taken from the intent: vehicle number, type and SIM number.
        binding.vehicleInfoText.setText(vehicleNo + "\n" + getIntent().getStringExtra(IntentExtras.TYPE)
                + "\n" + getIntent().getStringExtra(IntentExtras.SIM_NO));
        // The intent's LOCK is read only when LOCK_FROM_API is true; otherwise the state stored in
        // Prefs for this vehicle id decides.
        locked = getIntent().getBooleanExtra(IntentExtras.LOCK_FROM_API, false)
                ? getIntent().getBooleanExtra(IntentExtras.LOCK, false) : Prefs.isVehicleLocked(vehicleId);
        showLockState();

        repository = new TrackingRepository();
        repository.setListener(this);
        binding.lockButton.setOnClickListener(v -> {
            // Each tap requests a fresh OTP, then opens the entry dialog with this activity as its
            // listener.
            onResendRequested();
            OtpDialog dialog = OtpDialog.newInstance();
            dialog.setListener(this);
            dialog.show(fragmentManager, "otp_dialog");
        });
    }

    private void showLockState() {
        binding.lockButton.setText(locked ? R.string.unlock_device : R.string.lock_device);
    }

    /**
     * Both steps identify the vehicle by its id as ouid; the request step passes a null otp.
     */
    private OtpRequestData otpRequest(String otp) {
        OtpRequestData otpData = new OtpRequestData();
        otpData.setOuid(vehicleId);
        otpData.setOtp(otp);
        return otpData;
    }

    @Override
    public void onResendRequested() {
        // Set before sending so the answer is matched to this step. A successful requestOtp answer
        // matches neither branch in onResponse and does nothing.
        pendingCall = "requestOtp";
        repository.requestOtp(otpRequest(null));
    }

    @Override
    public void onOtpSubmitted(String otp) {
        pendingCall = "verifyOtp";
        repository.verifyOtp(otpRequest(otp));
    }

    @Override
    public void onResponse(ApiResponseModel response, ApiError error) {
        if (error != null) {
            // An error leaves both pendingCall and the lock state unchanged.
            showApiError(error);
        } else if (pendingCall.equals("verifyOtp")) {
            // A verified OTP moves straight to the lock call. The request type is the opposite of
            // the current state, so a locked vehicle gets UNLOCK.
            pendingCall = "lockVehicle";
            LockData lockData = new LockData();
            lockData.setOuid(vehicleId);
            lockData.setMedium("GPRS");
            lockData.setRequestType(locked ? "UNLOCK" : "LOCK");
            repository.lockVehicle(lockData);
        } else if (pendingCall.equals("lockVehicle")) {
            // The state flips only after the lock call succeeds. It is then saved for the vehicle,
            // so a later opening without API data starts from it.
            locked = !locked;
            Prefs.setVehicleLocked(vehicleId, locked);
            showLockState();
            Toast.makeText(this, response.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
