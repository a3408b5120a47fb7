/*
 * Receives an OperationStatusReponse call's outcome: onResult gets the Retrofit response, onError
 * the failure.
 */
package com.drareza.vuonboardingsdk.service;

import retrofit2.Response;

import com.drareza.vuonboardingsdk.service.api.models.onboarding.OperationStatusReponse;

public interface OperationStatusCallback {
    void onResult(Response<OperationStatusReponse> response);
    void onError(Throwable t);
}
