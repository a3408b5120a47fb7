/*
 * Receives an AddFrontResponse call's outcome: onResult gets the Retrofit response, onError the
 * failure.
 */
package com.drareza.vuonboardingsdk.service;

import retrofit2.Response;

import com.drareza.vuonboardingsdk.service.api.models.onboarding.AddFrontResponse;

public interface AddFrontCallback {
    void onResult(Response<AddFrontResponse> response);
    void onError(Throwable t);
}
