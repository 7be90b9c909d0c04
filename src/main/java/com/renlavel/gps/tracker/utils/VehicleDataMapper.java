/*
 * Returns the given vehicle list as is, or a new empty list when it is null.
 */
package com.renlavel.gps.tracker.utils;

import com.renlavel.gps.tracker.model.VehicleData;

import java.util.ArrayList;
import java.util.List;

public class VehicleDataMapper {
    public static List<VehicleData> map(List<VehicleData> vehicles) {
        return vehicles == null ? new ArrayList<>() : vehicles;
    }
}
