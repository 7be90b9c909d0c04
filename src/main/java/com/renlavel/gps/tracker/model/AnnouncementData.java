/*
 * Wraps a list of announcement detail entries; the getter returns the list itself, or null if it
 * was never filled.
 */
package com.renlavel.gps.tracker.model;

import java.util.List;

public class AnnouncementData {
    private List<AnnouncementAllocationDetailData> announcementDetailList;

    public List<AnnouncementAllocationDetailData> getAnnouncementDetailList() { return announcementDetailList; }
}
