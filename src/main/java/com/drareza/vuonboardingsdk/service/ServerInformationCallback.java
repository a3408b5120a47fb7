package com.drareza.vuonboardingsdk.service;

import http.ServiceResponse;

import com.drareza.vuonboardingsdk.service.api.models.onboarding.ServerInformationResponse;

/**
 * onResult delivers the response; onError carries the failure.
 */
public interface ServerInformationCallback {
    void onResult(ServiceResponse<ServerInformationResponse> response);
    void onError(Throwable t);
}
