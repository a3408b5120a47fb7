package com.drareza.vuonboardingsdk.service;

import http.ServiceResponse;

import com.drareza.vuonboardingsdk.service.api.models.onboarding.AddFrontResponse;

/**
 * onResult carries the service response; onError carries the failure.
 */
public interface AddFrontCallback {
    void onResult(ServiceResponse<AddFrontResponse> response);
    void onError(Throwable t);
}
