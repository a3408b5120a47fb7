/*
 * Receives a ServerInformationResponse call's outcome: onResult gets the Retrofit response,
 * onError the failure.
 */
package com.drareza.vuonboardingsdk.service;

import retrofit2.Response;

import com.drareza.vuonboardingsdk.service.api.models.onboarding.ServerInformationResponse;

public interface ServerInformationCallback {
    void onResult(Response<ServerInformationResponse> response);
    void onError(Throwable t);
}
