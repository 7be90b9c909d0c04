/*
 * Read-only SIM tracking request: an ouid, start and end values and a frequency, all kept as
 * unparsed strings.
 */
package com.renlavel.gps.tracker.model;

public class SimTrackData {
    private String ouid;
    private String start;
    private String end;
    private String frequency;

    public String getOuid() { return ouid; }

    public String getStart() { return start; }

    public String getEnd() { return end; }

    public String getFrequency() { return frequency; }
}
