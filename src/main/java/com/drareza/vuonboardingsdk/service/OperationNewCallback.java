package com.drareza.vuonboardingsdk.service;

import http.ServiceResponse;

import com.drareza.vuonboardingsdk.service.api.models.onboarding.OperationNewReponse;

/**
 * onResult delivers the response; onError carries the failure.
 */
public interface OperationNewCallback {
    void onResult(ServiceResponse<OperationNewReponse> response);
    void onError(Throwable t);
}
