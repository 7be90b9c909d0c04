/*
 * Read-only pair of an id and a message for one announcement entry.
 */
package com.renlavel.gps.tracker.model;

public class AnnouncementAllocationDetailData {
    private String id;
    private String message;

    public String getId() { return id; }

    public String getMessage() { return message; }
}
