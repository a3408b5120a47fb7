package com.drareza.vuonboardingsdk.service;

import http.ServiceResponse;

import com.drareza.vuonboardingsdk.service.api.models.GenericResponse;

/**
 * onResult carries the service response; onError carries the failure.
 */
public interface GenericCallback {
    void onResult(ServiceResponse<GenericResponse> response);
    void onError(Throwable t);
}
