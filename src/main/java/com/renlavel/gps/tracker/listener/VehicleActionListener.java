/*
 * Callbacks for a tapped vehicle and for passing vehicle data along.
 */
package com.renlavel.gps.tracker.listener;

import com.renlavel.gps.tracker.model.VehicleData;

public interface VehicleActionListener {
    void onVehicleClicked(VehicleData vehicle);

    void setVehicleData(VehicleData data);
}
