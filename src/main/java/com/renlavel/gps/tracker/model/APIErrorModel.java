/*
 * Holds an API error body: a numeric code, an error string, a message and a list of per-field
 * errors; only the code has a setter.
 */
package com.renlavel.gps.tracker.model;

import java.util.List;

public class APIErrorModel {
    private int code;
    private String error;
    private String message;
    private List<ApiFieldError> errors;

    public int getCode() { return code; }

    public void setCode(int code) { this.code = code; }

    public String getError() { return error; }

    public String getMessage() { return message; }

    public List<ApiFieldError> getErrors() { return errors; }
}
