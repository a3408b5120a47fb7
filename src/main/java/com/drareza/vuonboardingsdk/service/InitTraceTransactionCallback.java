/*
 * Receives an InitTraceTransactionResponse call's outcome: onResult gets the Retrofit response,
 * onError the failure.
 */
package com.drareza.vuonboardingsdk.service;

import retrofit2.Response;

import com.drareza.vuonboardingsdk.service.api.models.onboarding.InitTraceTransactionResponse;

public interface InitTraceTransactionCallback {
    void onResult(Response<InitTraceTransactionResponse> response);
    void onError(Throwable t);
}
