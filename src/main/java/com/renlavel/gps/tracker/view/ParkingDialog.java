/*
 * Asks the user to confirm parking or unparking a vehicle. newInstance stores the current parked
 * state. onCreateDialog reads it and takes the title, message and positive button text for that
 * state from string resources. The positive button passes the opposite state to a ParkingListener
 * given through setListener, and cancel only closes the dialog.
 */
package com.renlavel.gps.tracker.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.sntrackerpro.gps.R;

public class ParkingDialog extends DialogFragment {
    private boolean parked;
    private ParkingListener listener;

    public static ParkingDialog newInstance(boolean isParked) {
        ParkingDialog parkingDialog = new ParkingDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isParked", isParked);
        parkingDialog.setArguments(bundle);
        return parkingDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A missing argument reads as false, which builds the park prompt.
        parked = getArguments().getBoolean("isParked");
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        String positiveBtnText;
        if (parked) { // Currently parked show unpark confirm dialog
            alertBuilder.setTitle(getResources().getString(R.string.un_park_device_title));
            alertBuilder.setMessage(getResources().getString(R.string.un_park_device_message));
            alertBuilder.setCancelable(false);
            alertBuilder.setNegativeButton(getResources().getString(R.string.block_device_cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            positiveBtnText = getResources().getString(R.string.disable_device_parking);
            alertBuilder.setPositiveButton(positiveBtnText,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The vehicle is parked now, so confirming reports false; a null
                            // listener means the tap only closes the dialog.
                            if(listener!=null)listener.onParkingToggled(false);
                        }
                    });
        } else { // Currently not parked show park confirm dialog
            alertBuilder.setTitle(getResources().getString(R.string.park_device_title));
            alertBuilder.setMessage(getResources().getString(R.string.park_device_message));
            alertBuilder.setCancelable(false);
            alertBuilder.setNegativeButton(getResources().getString(R.string.block_device_cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            positiveBtnText = getResources().getString(R.string.enable_device_parking);
            alertBuilder.setPositiveButton(positiveBtnText,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The vehicle is not parked now, so confirming reports true.
                            if(listener!=null)listener.onParkingToggled(true);
                        }
                    });
        }
        return alertBuilder.create();
    }

    public void setListener(ParkingListener listener) {
        this.listener = listener;
    }

    public interface ParkingListener {
        void onParkingToggled(boolean parked);
    }
}
