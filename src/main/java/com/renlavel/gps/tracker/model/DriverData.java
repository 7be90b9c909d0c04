/*
 * Read-only driver details: first name, last name and phone number, each exposed as a plain
 * string.
 */
package com.renlavel.gps.tracker.model;

public class DriverData {
    private String firstName;
    private String lastName;
    private String phoneNo;

    public String getFirstName() { return firstName; }

    public String getLastName() { return lastName; }

    public String getPhoneNo() { return phoneNo; }
}
