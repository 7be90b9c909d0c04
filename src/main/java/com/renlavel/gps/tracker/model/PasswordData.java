/*
 * Password change payload with old, new and confirmation strings; the confirmation can be set but
 * has no getter, and nothing here checks that it matches the new password.
 */
package com.renlavel.gps.tracker.model;

public class PasswordData {
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;

    public String getOldPassword() { return oldPassword; }

    public void setOldPassword(String oldPassword) { this.oldPassword = oldPassword; }

    public String getNewPassword() { return newPassword; }

    public void setNewPassword(String newPassword) { this.newPassword = newPassword; }

    public void setConfirmPassword(String confirmPassword) { this.confirmPassword = confirmPassword; }
}
