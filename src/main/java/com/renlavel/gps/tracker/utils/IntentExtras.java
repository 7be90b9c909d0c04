/*
 * Holds the shared keys for intent extras and fragment arguments, plus server base URLs and a few
 * fixed numbers. Several constants are aliases with the same string, so a value stored under one
 * name reads back under another.
 */
package com.renlavel.gps.tracker.utils;

public class IntentExtras {
    /**
     * Taken from the tracker.api.url system property, falling back to a local address.
     */
    public static final String PRIMARY_BASE_URL = System.getProperty("tracker.api.url", "http://localhost:8080/");
    public static final String SECONDARY_BASE_URL = PRIMARY_BASE_URL;
    public static final String VEHICLE_ID = "vehicle_id", DEVICE_ID = "device_id", OUID = VEHICLE_ID;
    public static final String VEHICLE_NO = "vehicle_no", VEHICLE_NUMBER = VEHICLE_NO, SELECTED_VEHICLE = VEHICLE_NO, OUID_KEY = VEHICLE_NO;
    public static final String TYPE = "type", VEHICLE_TYPE = TYPE;
    public static final String LOCK = "lock", IS_LOCKED = LOCK;
    public static final String LOCK_FROM_API = "lock_from_api", SIM_NO = "sim_no", DATE_RANGE = "date_range", EVENT_ID = "event_id", HISTORY_TYPE = "history_type";
    public static final String EXCEL_FILE_TYPE = "vnd.openxmlformats-officedocument.spreadsheetml.sheet", PDF_FILE_TYPE = "pdf";
    public static final int ROUTE_WIDTH = 8;
    public static final long REFRESH_INTERVAL = 30000;
    public static final int APP_UPDATE_REQUEST_CODE = 530;
}
