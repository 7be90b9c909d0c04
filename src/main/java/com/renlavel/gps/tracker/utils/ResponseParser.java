/*
 * Turns a failed Retrofit response's error body into an APIErrorModel, and always returns a model,
 * even when the body cannot be read or parsed.
 */
package com.renlavel.gps.tracker.utils;

import com.google.gson.Gson;
import com.renlavel.gps.tracker.model.APIErrorModel;

import retrofit2.Response;

public class ResponseParser {
    public static APIErrorModel parseError(Response<?> response) {
        APIErrorModel model = null;
        try {
            model = new Gson().fromJson(response.errorBody().string(), APIErrorModel.class);
        } catch (Exception e) {
            AppLogger.log("unreadable error body: " + e);
        }
        if (model == null) model = new APIErrorModel();
        // A missing code falls back to the HTTP status, e.g. 404.
        if (model.getCode() == 0) model.setCode(response.code());
        return model;
    }
}
