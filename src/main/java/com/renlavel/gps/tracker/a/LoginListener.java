/*
 * Receives the result of an authorities fetch: a response holding a set of strings, or an
 * ApiError.
 */
package com.renlavel.gps.tracker.a;

import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.model.ApiResponseModel;

import java.util.Set;

public interface LoginListener {
    void onAuthoritiesResult(ApiResponseModel<Set<String>> response, ApiError apiError);
}
