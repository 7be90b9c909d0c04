/*
 * Binds an already-inflated email dialog view to its title, its email input and its OK and cancel
 * controls, and keeps the root for getRoot.
 */
package com.renlavel.gps.tracker.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sntrackerpro.gps.R;

public final class EmailDialogBinding {
    private final View root;
    public final TextView titleText;
    public final EditText emailInput;
    public final View okButton;
    public final View cancelButton;

    private EmailDialogBinding(View root) {
        this.root = root;
        titleText = root.findViewById(R.id.title_text);
        emailInput = root.findViewById(R.id.email_input);
        // OK and cancel are typed as plain View, so the layout may use any clickable view for
        // these ids.
        okButton = root.findViewById(R.id.email_report_ok);
        cancelButton = root.findViewById(R.id.email_report_cancel);
    }

    public static EmailDialogBinding bind(View view) {
        return new EmailDialogBinding(view);
    }

    public View getRoot() {
        return root;
    }
}
