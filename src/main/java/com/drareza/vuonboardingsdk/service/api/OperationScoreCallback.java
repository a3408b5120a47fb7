/*
 * Callback pair for a score request: onResult receives the Retrofit Response, and onError receives
 * the failure Throwable.
 */
package com.drareza.vuonboardingsdk.service.api;

import retrofit2.Response;

import com.drareza.vuonboardingsdk.service.api.models.onboarding.OperationScoreReponse;

public interface OperationScoreCallback {
    void onResult(Response<OperationScoreReponse> apiResponse);
    void onError(Throwable e);
}
