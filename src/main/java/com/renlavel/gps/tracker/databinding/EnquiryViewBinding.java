/*
 * Binds an already-inflated enquiry view to its type spinner, comment input and two buttons, and
 * keeps the root for getRoot.
 */
package com.renlavel.gps.tracker.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.sntrackerpro.gps.R;

public final class EnquiryViewBinding {
    private final View root;
    public final Spinner enquiryTypeSpinner;
    public final EditText commentInput;
    public final Button cancelButton;
    public final Button okButton;

    private EnquiryViewBinding(View root) {
        this.root = root;
        enquiryTypeSpinner = root.findViewById(R.id.enquiry_type_spinner);
        commentInput = root.findViewById(R.id.comment_input);
        // btn_cancel and btn_ok must be Button instances in this layout, because the assignments
        // cast to Button.
        cancelButton = root.findViewById(R.id.btn_cancel);
        okButton = root.findViewById(R.id.btn_ok);
    }

    public static EnquiryViewBinding bind(View root) {
        return new EnquiryViewBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
