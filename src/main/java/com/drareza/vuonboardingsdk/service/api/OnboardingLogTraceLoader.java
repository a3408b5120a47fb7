/*
 * Builds a Retrofit client for OnboardingLogTraceAPI once in the constructor and exposes
 * forwarding methods that return unexecuted Calls. Its interceptor adds the x-access-apikey header
 * and then any caller-supplied headers to every request, and it uses 120-second connect, read and
 * write timeouts. Unlike OnboardingLoader, it neither pins certificates nor signs bodies.
 */
package com.drareza.vuonboardingsdk.service.api;

import retrofit2.Call;
import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import com.drareza.vuonboardingsdk.service.api.models.GenericResponse;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.InitTraceTransactionBody;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.InitTraceTransactionResponse;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.SaveDocumentLogBody;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.SaveSelfieLogBody;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.ServerInformationResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class OnboardingLogTraceLoader {
    private final OnboardingLogTraceAPI onboardingLogTraceAPI;

    /**
     * additionalHeaders may be null. The interceptor reads the map on each request rather than
     * copying it, so later changes to the map show up in subsequent requests.
     */
    public OnboardingLogTraceLoader(String serverUrl, String serverAPIKEY, HashMap<String, String> additionalHeaders) {
        Gson gson = new GsonBuilder()
                .create();

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(120, TimeUnit.SECONDS)
                .connectTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .addInterceptor((chain) -> {
                    // The API key goes first and caller headers are appended with addHeader, so a
                    // caller header that repeats x-access-apikey results in two values instead of
                    // an override.
                    Request.Builder requestBuilder = chain.request().newBuilder()
                            .addHeader("x-access-apikey", serverAPIKEY);

                    // aditional headers
                    if (additionalHeaders != null) {
                        for (Map.Entry<String, String> headerValue : additionalHeaders.entrySet()) {
                            requestBuilder.addHeader(headerValue.getKey().toString(), headerValue.getValue().toString());
                        }
                    }

                    return chain.proceed(requestBuilder.build());
                })
                .build();

        // Retrofit throws IllegalArgumentException if serverUrl is not a valid http or https URL
        // or if its path lacks a trailing '/'.
        onboardingLogTraceAPI = new Retrofit.Builder()
                .baseUrl(serverUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build()
                .create(OnboardingLogTraceAPI.class);
    }

    /**
     * The "." path in the interface maps this GET to the base URL itself.
     */
    public Call<ServerInformationResponse> getServerInformation() {
        return onboardingLogTraceAPI.getServerInformation();
    }

    public Call<InitTraceTransactionResponse> initTraceTransaction(InitTraceTransactionBody initTraceTransactionBody, String q) {
        return onboardingLogTraceAPI.initTraceTransaction(initTraceTransactionBody, q);
    }

    public Call<GenericResponse> saveSelfieLog(SaveSelfieLogBody saveSelfieLogBody, String q) {
        return onboardingLogTraceAPI.saveSelfieLog(saveSelfieLogBody, q);
    }

    public Call<GenericResponse> saveDocumentLog(SaveDocumentLogBody saveDocumentLogBody, String q) {
        return onboardingLogTraceAPI.saveDocumentLog(saveDocumentLogBody, q);
    }
}
