/*
 * Read-only support ticket details: phone number, email, description and a type string, none of
 * them validated or parsed here.
 */
package com.renlavel.gps.tracker.model;

public class TicketDetailData {
    private String phoneNo;
    private String email;
    private String description;
    private String type;

    public String getPhoneNo() { return phoneNo; }

    public String getEmail() { return email; }

    public String getDescription() { return description; }

    public String getType() { return type; }
}
