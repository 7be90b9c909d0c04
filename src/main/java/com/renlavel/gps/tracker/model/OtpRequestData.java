/*
 * OTP request body pairing an ouid with an otp string, both set through setters.
 */
package com.renlavel.gps.tracker.model;

public class OtpRequestData {
    private String ouid;
    private String otp;

    public void setOuid(String ouid) { this.ouid = ouid; }

    public void setOtp(String otp) { this.otp = otp; }
}
