/*
 * Carries a failed call's result: a thrown cause, a server error model, or both. getError and
 * getErrorModel return the same model. getMessage takes the cause's message and reads the model
 * only when there is no cause.
 */
package com.renlavel.gps.tracker.error;

import com.renlavel.gps.tracker.model.APIErrorModel;

public class ApiError {
    private final Throwable cause;
    private final APIErrorModel errorModel;

    public ApiError(Throwable cause, APIErrorModel errorModel) {
        this.cause = cause;
        this.errorModel = errorModel;
    }

    public Throwable getCause() { return cause; }

    public APIErrorModel getErrorModel() { return errorModel; }

    public APIErrorModel getError() { return errorModel; }

    public String getMessage() { return cause != null ? cause.getMessage() : errorModel.getMessage(); }
}
