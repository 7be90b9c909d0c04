/*
 * Collects a one-time code from the user in a dialog, with a 90-second countdown before a resend
 * is offered. onViewCreated wires the three buttons and starts the timer. Each tick writes the
 * remaining time, and onFinish reveals the resend button. Submitting and resending both go to an
 * OtpListener, which setListener must supply before either button is pressed.
 */
package com.renlavel.gps.tracker.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.databinding.OtpDialogBinding;

public class OtpDialog extends DialogFragment implements View.OnClickListener {
    OtpListener listener;
    OtpCountdownTimer timer;
    OtpDialogBinding binding;

    public static OtpDialog newInstance() {
        return new OtpDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.otp_dialog_view, container, false);
        binding = OtpDialogBinding.bind(rootView);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindListeners();
        // Counts 90000 ms in 1000 ms steps, so the label starts near 1:30 and updates once a
        // second.
        timer = new OtpCountdownTimer(90000, 1000);
        timer.start();
    }

    @Override
    public void onDestroyView() {
        // Stops the timer before the view goes away, since onTick and onFinish write to the
        // binding.
        timer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) dismiss();
        else if (id == R.id.tv_submit_otp) submitOtp();
        else if (id == R.id.tv_resend_otp) resendOtp();
    }

    private void bindListeners() {
        binding.tvSubmitOtp.setOnClickListener(this);
        binding.tvResendOtp.setOnClickListener(this);
        binding.btnClose.setOnClickListener(this);
    }

    public void setListener(OtpListener listener) {
        this.listener = listener;
    }

    public void submitOtp() {
        String otp = binding.otpInput.getText().toString();
        if (TextUtils.isEmpty(otp)) {
            Toast.makeText(getContext(), "Please enter OTP", Toast.LENGTH_SHORT).show();
            return;
        }
        // Empty input stops above with a toast. Any other text goes to the listener, and then the
        // dialog closes.
        listener.onOtpSubmitted(otp);
        dismiss();
    }

    public void resendOtp() {
        listener.onResendRequested();
        // start() restarts the countdown from the full 90 seconds. The resend button stays hidden
        // until onFinish shows it again.
        timer.start();
        binding.tvResendOtp.setVisibility(View.GONE);
    }

    public interface OtpListener {
        void onOtpSubmitted(String otp);
        void onResendRequested();
    }

    class OtpCountdownTimer extends CountDownTimer {
        public OtpCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Minutes and zero-padded seconds. For example, 61000 ms shows "1:01" and 5000 ms
            // shows "0:05".
            long second = millisUntilFinished / 1000;
            binding.tvTimer.setText(second / 60 + ":" + String.format("%02d", second % 60));
        }

        @Override
        public void onFinish() {
            Log.d("MyTimer", "finish");
            binding.tvResendOtp.setVisibility(View.VISIBLE);
            timer.cancel();
        }
    }
}
