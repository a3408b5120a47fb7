/*
 * Receives an OperationNewReponse call's outcome: onResult gets the Retrofit response, onError the
 * failure.
 */
package com.drareza.vuonboardingsdk.service;

import retrofit2.Response;

import com.drareza.vuonboardingsdk.service.api.models.onboarding.OperationNewReponse;

public interface OperationNewCallback {
    void onResult(Response<OperationNewReponse> response);
    void onError(Throwable t);
}
