/*
 * Binds an already-inflated password change dialog to its old and new password inputs and its
 * cancel and OK buttons, and keeps the root for getRoot.
 */
package com.renlavel.gps.tracker.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sntrackerpro.gps.R;

public final class PasswordChangeDialogBinding {
    private final View root;
    public final EditText oldPasswordInput;
    public final EditText newPasswordInput;
    public final Button cancelButton;
    public final Button okButton;

    private PasswordChangeDialogBinding(View root) {
        this.root = root;
        oldPasswordInput = root.findViewById(R.id.old_password_input);
        newPasswordInput = root.findViewById(R.id.new_password_input);
        // Uses the filter_report_cancel and filter_report_ok ids, as
        // MaintenanceAlertEditDialogBinding does, and casts both to Button.
        cancelButton = root.findViewById(R.id.filter_report_cancel);
        okButton = root.findViewById(R.id.filter_report_ok);
    }

    public static PasswordChangeDialogBinding bind(View root) {
        return new PasswordChangeDialogBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
