package com.drareza.vuonboardingsdk.service;

import http.ServiceResponse;

import com.drareza.vuonboardingsdk.service.api.models.onboarding.OperationStatusReponse;

/**
 * onResult delivers the response; onError carries the failure.
 */
public interface OperationStatusCallback {
    void onResult(ServiceResponse<OperationStatusReponse> response);
    void onError(Throwable t);
}
