package com.drareza.vuonboardingsdk.service;

import http.ServiceResponse;

import com.drareza.vuonboardingsdk.service.api.models.RegisterFaceGenericResponse;

/**
 * onResult delivers the response; onError carries the failure.
 */
public interface RegisterFaceCallback {
    void onResult(ServiceResponse<RegisterFaceGenericResponse> response);
    void onError(Throwable t);
}
