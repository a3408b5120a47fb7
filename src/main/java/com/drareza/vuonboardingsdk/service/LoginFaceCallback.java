/*
 * Receives a LoginFaceGenericResponse call's outcome: onResult gets the Retrofit response, onError
 * the failure.
 */
package com.drareza.vuonboardingsdk.service;

import retrofit2.Response;

import com.drareza.vuonboardingsdk.service.api.models.LoginFaceGenericResponse;

public interface LoginFaceCallback {
    void onResult(Response<LoginFaceGenericResponse> response);
    void onError(Throwable t);
}
