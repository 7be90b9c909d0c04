/*
 * One message string describing a single field-level error inside APIErrorModel.
 */
package com.renlavel.gps.tracker.model;

public class ApiFieldError {
    private String message;

    public String getMessage() { return message; }
}
