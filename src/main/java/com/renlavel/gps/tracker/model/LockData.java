/*
 * Mutable lock request holding an ouid, a medium and a request type, each a string with a getter
 * and setter; nothing is validated, so null or empty values pass through as given.
 */
package com.renlavel.gps.tracker.model;

public class LockData {
    private String ouid;
    private String medium;
    private String requestType;

    public String getOuid() { return ouid; }

    public void setOuid(String ouid) { this.ouid = ouid; }

    public String getMedium() { return medium; }

    public void setMedium(String medium) { this.medium = medium; }

    public String getRequestType() { return requestType; }

    public void setRequestType(String requestType) { this.requestType = requestType; }
}
