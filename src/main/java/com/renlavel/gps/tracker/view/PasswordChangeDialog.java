/*
 * Lets the user enter an old and a new password in a dialog and hands them to a
 * PasswordChangeListener. onViewCreated wires the OK and cancel buttons to onClick, which either
 * dismisses or calls submitPasswordChange depending on the view id. That method copies the inputs
 * into a PasswordData, passes it to the listener and closes the dialog.
 */
package com.renlavel.gps.tracker.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.databinding.PasswordChangeDialogBinding;
import com.renlavel.gps.tracker.model.PasswordData;

public class PasswordChangeDialog extends DialogFragment implements View.OnClickListener {
    PasswordChangeDialogBinding binding;
    private PasswordChangeListener listener;

    public static PasswordChangeDialog newInstance() {
        return new PasswordChangeDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.password_change_dialog, container, false);
        binding = PasswordChangeDialogBinding.bind(rootView);
        // A transparent window background lets the layout's own shape show as the dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.cancelButton.setOnClickListener(this);
        binding.okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_report_cancel: {
                dismiss();
                break;
            }
            case R.id.filter_report_ok: {
                submitPasswordChange();
                break;
            }
        }
    }

    /**
     * Nothing is checked here: empty inputs pass through as empty strings. setListener must have
     * run first, or the listener call throws.
     */
    public void submitPasswordChange() {
        PasswordData passwordData = new PasswordData();
        passwordData.setOldPassword(binding.oldPasswordInput.getText().toString());
        passwordData.setNewPassword(binding.newPasswordInput.getText().toString());
        passwordData.setConfirmPassword(binding.newPasswordInput.getText().toString());
        listener.onPasswordChanged(passwordData);
        dismiss();
    }

    public void setListener(PasswordChangeListener listener) {
        this.listener = listener;
    }

    public interface PasswordChangeListener {
        void onPasswordChanged(PasswordData passwordData);
    }
}
