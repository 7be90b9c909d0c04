/*
 * Parking violation screen whose view action opens the live map, with every extra from its own
 * starting intent copied over.
 */
package com.renlavel.gps.tracker.view;

import android.content.Intent;

import com.renlavel.gps.tracker.livemap.LiveMapActivity;

public class ParkingAlarmActivity extends ParkingViolationActivity {

    @Override
    public Intent createViewIntent() {
        return new Intent(this, LiveMapActivity.class).putExtras(getIntent());
    }
}
