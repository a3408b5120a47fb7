package com.drareza.vuonboardingsdk.service;

import http.ServiceResponse;

import com.drareza.vuonboardingsdk.service.api.models.onboarding.InitTraceTransactionResponse;

/**
 * onResult delivers the response; onError carries the thrown failure.
 */
public interface InitTraceTransactionCallback {
    void onResult(ServiceResponse<InitTraceTransactionResponse> response);
    void onError(Throwable t);
}
