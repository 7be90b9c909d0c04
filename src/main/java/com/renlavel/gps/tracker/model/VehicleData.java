/*
 * Live state of one tracked vehicle: identity strings, status, speed, course, position, address,
 * lock flags and optional terminal packet metadata. The state string maps to a VehicleStatus,
 * which StateComparator uses to order vehicles. getAddressFromAPI reverse-geocodes the current
 * position, stores and displays the address, then notifies an optional callback.
 */
package com.renlavel.gps.tracker.model;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.renlavel.gps.tracker.callback.AddressCallback;
import com.renlavel.gps.tracker.enums.VehicleStatus;
import com.renlavel.gps.tracker.network.GeocodingClient;

import java.util.Comparator;

public class VehicleData {
    /**
     * Compares the enum order of each VehicleStatus, looked up from state on every comparison; if
     * getByUiValue returns null for either side, compareTo throws.
     */
    public static final Comparator<VehicleData> StateComparator = (a, b) -> a.getVehicleStatusEnum().compareTo(b.getVehicleStatusEnum());

    private String vehicleId;
    private String deviceId;
    private String vehicleNo;
    private String alias;
    private String vehicleType;
    private String deviceType;
    private String simNo;
    private String state;
    private int speed;
    private double course;
    private double lat;
    private double lng;
    private String address;
    private String poi;
    private String since;
    private String lastUpdated;
    private boolean active;
    private boolean lock;
    private boolean lockEnable;
    private boolean lockFromApi;
    private boolean analog;
    private TerminalPacketMeta terminalPacketMeta;
    /**
     * transient keeps elapsedTime out of Java and Gson serialization, so it only holds what
     * setElapsedTime stored.
     */
    private transient String elapsedTime;

    /**
     * Device packet extras; getpLoc returns the array itself, so changes made by a caller show up
     * in this object.
     */
    public static class TerminalPacketMeta {
        private double[] pLoc;
        private boolean parked;
        private boolean panic;

        public double[] getpLoc() { return pLoc; }

        public boolean isParked() { return parked; }

        public boolean isPanic() { return panic; }
    }

    public String getVehicleId() { return vehicleId; }

    public String getDeviceId() { return deviceId; }

    public String getVehicleNo() { return vehicleNo; }

    public String getAlias() { return alias; }

    public String getVehicleType() { return vehicleType; }

    public String getDeviceType() { return deviceType; }

    public String getSimNo() { return simNo; }

    public String getState() { return state; }

    public void setState(String state) { this.state = state; }

    public VehicleStatus getVehicleStatusEnum() { return VehicleStatus.getByUiValue(state); }

    public int getSpeed() { return speed; }

    public void setSpeed(int speed) { this.speed = speed; }

    public double getCourse() { return course; }

    public double getLat() { return lat; }

    public double getLng() { return lng; }

    /**
     * Builds a new LatLng from the current lat and lng on every call; nothing is cached.
     */
    public LatLng getPosition() { return new LatLng(lat, lng); }

    public String getAddress() { return address; }

    public String getPoi() { return poi; }

    public String getSince() { return since; }

    public String getLastUpdated() { return lastUpdated; }

    public String getElapsedTime() { return elapsedTime; }

    public void setElapsedTime(String elapsedTime) { this.elapsedTime = elapsedTime; }

    public boolean isActive() { return active; }

    public boolean isLock() { return lock; }

    public boolean isLockEnable() { return lockEnable; }

    public boolean isLockFromApi() { return lockFromApi; }

    public boolean isAnalog() { return analog; }

    public TerminalPacketMeta getTerminalPacketMeta() { return terminalPacketMeta; }

    /**
     * Runs asynchronously: a non-null response overwrites address and shows it in textView, which
     * must then be non-null; the callback, if given, receives response and error either way, so it
     * also sees failures.
     */
    public void getAddressFromAPI(TextView textView, AddressCallback callback) {
        new GeocodingClient().getAddress(lat, lng, (response, error) -> {
            if (response != null) {
                address = response.getDisplay_name();
                textView.setText(address);
            }
            if (callback != null) callback.onApiResponse(response, error);
        });
    }
}
