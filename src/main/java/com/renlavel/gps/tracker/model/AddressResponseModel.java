/*
 * Carries the single display_name value that VehicleData stores as its address text.
 */
package com.renlavel.gps.tracker.model;

public class AddressResponseModel {
    private String display_name;

    public String getDisplay_name() { return display_name; }
}
