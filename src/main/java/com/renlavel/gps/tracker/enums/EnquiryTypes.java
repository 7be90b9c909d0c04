/*
 * Four enquiry categories, kept in declaration order by values().
 */
package com.renlavel.gps.tracker.enums;

public enum EnquiryTypes {
    NEW_VEHICLE, DEVICE_ISSUE, BILLING, OTHER
}
