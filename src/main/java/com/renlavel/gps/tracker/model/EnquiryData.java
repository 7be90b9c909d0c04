/*
 * Enquiry payload of a type and a comment, filled through setters and passed to
 * EnquiryPresenter.sendEnquiry.
 */
package com.renlavel.gps.tracker.model;

public class EnquiryData {
    private String enquiryType;
    private String comment;

    public void setEnquiryType(String enquiryType) { this.enquiryType = enquiryType; }

    public void setComment(String comment) { this.comment = comment; }
}
