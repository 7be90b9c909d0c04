/*
 * One callback carrying a vehicle's location share: duration in seconds, vehicle number, drivers,
 * location text, signature and coordinates.
 */
package com.renlavel.gps.tracker.f;

import com.renlavel.gps.tracker.model.DriverData;

import java.util.List;

public interface LocationCallback {
    void shareVehicleLocation(long seconds, String vehicleNo, List<DriverData> driverDataList, String location, String signature, double lat, double lng);
}
