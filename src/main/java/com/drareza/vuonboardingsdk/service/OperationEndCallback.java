package com.drareza.vuonboardingsdk.service;

import http.ServiceResponse;

import com.drareza.vuonboardingsdk.service.api.models.onboarding.OperationEndResponse;

/**
 * onResult delivers the response; onError carries the failure.
 */
public interface OperationEndCallback {
    void onResult(ServiceResponse<OperationEndResponse> response);
    void onError(Throwable t);
}
