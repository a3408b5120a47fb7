package com.drareza.vuonboardingsdk.service;

import http.ServiceResponse;

import com.drareza.vuonboardingsdk.service.api.models.LoginFaceGenericResponse;

/**
 * onResult delivers the response; onError carries the failure.
 */
public interface LoginFaceCallback {
    void onResult(ServiceResponse<LoginFaceGenericResponse> response);
    void onError(Throwable t);
}
