/*
 * Receives a GenericResponse call's outcome: onResult gets the Retrofit response, onError the
 * failure.
 */
package com.drareza.vuonboardingsdk.service;

import retrofit2.Response;

import com.drareza.vuonboardingsdk.service.api.models.GenericResponse;

public interface GenericCallback {
    void onResult(Response<GenericResponse> response);
    void onError(Throwable t);
}
