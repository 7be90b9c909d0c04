/*
 * Binds an already-inflated OTP dialog to its close control, its code input and its timer, resend
 * and submit texts, and keeps the root for getRoot.
 */
package com.renlavel.gps.tracker.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sntrackerpro.gps.R;

public final class OtpDialogBinding {
    private final View root;
    public final View btnClose;
    public final EditText otpInput;
    /**
     * The timer, resend and submit controls are TextViews, so click handling goes on text views
     * rather than on buttons.
     */
    public final TextView tvTimer;
    public final TextView tvResendOtp;
    public final TextView tvSubmitOtp;

    private OtpDialogBinding(View root) {
        this.root = root;
        btnClose = root.findViewById(R.id.btn_close);
        otpInput = root.findViewById(R.id.otp_input);
        tvTimer = root.findViewById(R.id.tv_timer);
        tvResendOtp = root.findViewById(R.id.tv_resend_otp);
        tvSubmitOtp = root.findViewById(R.id.tv_submit_otp);
    }

    public static OtpDialogBinding bind(View root) {
        return new OtpDialogBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
