/*
 * Receives a RegisterFaceGenericResponse call's outcome: onResult gets the Retrofit response,
 * onError the failure.
 */
package com.drareza.vuonboardingsdk.service;

import retrofit2.Response;

import com.drareza.vuonboardingsdk.service.api.models.RegisterFaceGenericResponse;

public interface RegisterFaceCallback {
    void onResult(Response<RegisterFaceGenericResponse> response);
    void onError(Throwable t);
}
