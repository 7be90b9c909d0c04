/*
 * Requests the fine and coarse location permissions under one request code and reports the outcome
 * to a single static listener. No callback happens unless the listener has been set and the
 * activity's permission result is passed to handlePermissionResult.
 */
package com.renlavel.gps.tracker.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

public class PermissionUtil {
    public interface PermissionListener {
        void onPermissionResult(boolean isGranted);
    }

    private static final int REQUEST_CODE = 101;
    private static PermissionListener listener;

    public static void setListener(PermissionListener permissionListener) { listener = permissionListener; }

    public static void requestPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE);
    }

    public static void handlePermissionResult(int requestCode, int[] grantResults) {
        // Only the first result, fine location, is checked; an empty result array counts as
        // denied.
        if (requestCode == REQUEST_CODE && listener != null)
            listener.onPermissionResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }
}
