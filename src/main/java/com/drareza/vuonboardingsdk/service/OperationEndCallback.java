/*
 * Receives an OperationEndResponse call's outcome: onResult gets the Retrofit response, onError
 * the failure.
 */
package com.drareza.vuonboardingsdk.service;

import retrofit2.Response;

import com.drareza.vuonboardingsdk.service.api.models.onboarding.OperationEndResponse;

public interface OperationEndCallback {
    void onResult(Response<OperationEndResponse> response);
    void onError(Throwable t);
}
