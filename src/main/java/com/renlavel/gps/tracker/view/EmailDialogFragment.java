/*
 * Dialog that asks for an email address and hands the typed text to a listener when OK is pressed.
 * Cancel and OK both close it.
 */
package com.renlavel.gps.tracker.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.databinding.EmailDialogBinding;

public class EmailDialogFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {

    EmailDialogBinding binding;
    private EmailListener listener;

    /**
     * The bundle is empty; the dialog needs no arguments.
     */
    public static EmailDialogFragment newInstance() {
        EmailDialogFragment fragment = new EmailDialogFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_email, container, false);
        binding = EmailDialogBinding.bind(view);
        binding.titleText.setText("Email");
        // The transparent window background lets the layout's own background show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.cancelButton.setOnClickListener(this);
        binding.okButton.setOnClickListener(this);
    }

    /**
     * OK has no break, so it reports the text and then falls through to dismiss. setEmailListener
     * must have been called before OK is pressed, because the listener is only set there.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.email_report_ok:
                listener.onComplete(binding.emailInput.getText().toString());
            case R.id.email_report_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Receives the raw input text; this dialog does no format check on it.
     */
    public interface EmailListener {
        void onComplete(String email);
    }

    public void setEmailListener(EmailListener listener) {
        this.listener = listener;
    }

}
