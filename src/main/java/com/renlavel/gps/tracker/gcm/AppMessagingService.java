/*
 * Picks the screen a pushed message opens: the live map for a vehicle, the parking alarm for a
 * parked vehicle, and home otherwise.
 */
package com.renlavel.gps.tracker.gcm;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlavel.gps.tracker.home.HomeActivity;
import com.renlavel.gps.tracker.livemap.LiveMapActivity;
import com.renlavel.gps.tracker.utils.IntentExtras;
import com.renlavel.gps.tracker.utils.Prefs;
import com.renlavel.gps.tracker.view.ParkingAlarmActivity;

import java.util.Map;

public class AppMessagingService extends BaseMessagingService {

  /**
   * The stored vehicle list is parsed on every call as a map from vehicle number to id. When
   * parsing yields no map, or the number is absent from it, the id extra is null.
   * FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a service context.
   */
  private Intent vehicleIntent(Class<?> screen, String vehicleNo) {
    Map<String, String> ids = new Gson().fromJson(Prefs.getVehicleList(), new TypeToken<Map<String, String>>() {
    }.getType());
    return new Intent(this, screen).putExtra(IntentExtras.VEHICLE_NUMBER, vehicleNo)
        .putExtra(IntentExtras.VEHICLE_ID, ids == null ? null : ids.get(vehicleNo))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  }

  @Override
  public Intent createVehicleIntent(String vehicleNo) {
    return vehicleIntent(LiveMapActivity.class, vehicleNo);
  }

  @Override
  public Intent createDefaultIntent() {
    return new Intent(this, HomeActivity.class);
  }

  @Override
  public Intent createParkedIntent(String vehicleNo) {
    return vehicleIntent(ParkingAlarmActivity.class, vehicleNo);
  }
}
