/*
 * Asks the user to confirm turning panic mode on or off for a vehicle. newInstance stores the
 * current state as an argument. onCreateDialog reads it and builds an AlertDialog whose title,
 * message and positive button fit that state. The positive button reports the opposite state to a
 * PanicModeListener set through setListener.
 */
package com.renlavel.gps.tracker.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.sntrackerpro.gps.R;

public class PanicModeDialog extends DialogFragment {
    boolean panicEnabled;
    PanicModeListener listener;

    public static PanicModeDialog newInstance(boolean isPanic) {
        PanicModeDialog dialog = new PanicModeDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPanic", isPanic);
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // isPanic is the current state: true builds the disable prompt and false builds the enable
        // prompt; a missing argument reads as false.
        panicEnabled = getArguments().getBoolean("isPanic");
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        String btnText;
        if (panicEnabled) {
            alertBuilder.setTitle("Disable Panic Mode");
            alertBuilder.setMessage("Are you sure to disable panic mode for this vehicle?");
            alertBuilder.setCancelable(false);
            alertBuilder.setNegativeButton(getResources().getString(R.string.block_device_cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Cancel closes the dialog without calling the listener.
                            dialog.cancel();
                        }
                    });
            btnText = getResources().getString(R.string.disable_device_parking);
            alertBuilder.setPositiveButton(btnText,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Panic mode is on, so confirming reports false; with no listener set,
                            // only a toast appears.
                            if(listener != null) listener.onPanicToggled(false);
                            else Toast.makeText(getContext(), "what is problem", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            alertBuilder.setTitle("Enable Panic Mode");
            alertBuilder.setMessage("Are you sure to enable Panic mode for this vehicle?");
            alertBuilder.setCancelable(false);
            alertBuilder.setNegativeButton(getResources().getString(R.string.block_device_cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            btnText = getResources().getString(R.string.enable_device_parking);
            alertBuilder.setPositiveButton(btnText,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Panic mode is off, so confirming reports true; with no listener set,
                            // the tap just closes the dialog.
                            if(listener!=null) listener.onPanicToggled(true);
                        }
                    });
        }

        return alertBuilder.create();
    }

    public void setListener(PanicModeListener listener) {
        this.listener = listener;
    }

    public interface PanicModeListener {
        void onPanicToggled(boolean enabled);
    }
}
