/*
 * Names two server error codes; getCode gives the number to compare against a response.
 */
package com.renlavel.gps.tracker.error;

public enum ErrorCode {
    LOGIN_FAILED(209), INVALID_REFRESH_TOKEN(208);

    private final int code;

    ErrorCode(int code) { this.code = code; }

    public int getCode() { return code; }
}
