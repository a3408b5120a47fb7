/*
 * Retrofit contract for the trace log server: a GET of the base URL for server information, a POST
 * that starts a trace transaction, and POSTs that save selfie and document logs, each with a
 * caller-supplied "q" query parameter.
 */
package com.drareza.vuonboardingsdk.service.api;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.drareza.vuonboardingsdk.service.api.models.GenericResponse;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.InitTraceTransactionBody;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.InitTraceTransactionResponse;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.SaveDocumentLogBody;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.SaveSelfieLogBody;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.ServerInformationResponse;

public interface OnboardingLogTraceAPI {
    @GET(".")
    Call<ServerInformationResponse> getServerInformation();

    /**
     * Each of the three POSTs binds its last argument to "q"; Retrofit leaves it out of the URL
     * when the value is null.
     */
    @POST("transaction/init")
    Call<InitTraceTransactionResponse> initTraceTransaction(@Body InitTraceTransactionBody initTraceTransactionBody, @Query("q") String query);

    @POST("selfie/saveLog")
    Call<GenericResponse> saveSelfieLog(@Body SaveSelfieLogBody saveSelfieLogBody, @Query("q") String query);

    @POST("document/saveLog")
    Call<GenericResponse> saveDocumentLog(@Body SaveDocumentLogBody saveDocumentLogBody, @Query("q") String query);
}
