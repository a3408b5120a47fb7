/*
 * Builds a Retrofit client for OnboardingLogAPI in the constructor, with an OkHttp interceptor
 * that adds an x-access-apikey header to every request. The three public methods forward to that
 * client and return unexecuted Calls. Unlike OnboardingLoader, this client adds no pinning, no
 * signature and no extra headers.
 */
package com.drareza.vuonboardingsdk.service.api;

import retrofit2.Call;
import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import com.drareza.vuonboardingsdk.service.api.models.GenericResponse;
import com.drareza.vuonboardingsdk.service.api.models.OnboardingLogInfoBody;
import com.drareza.vuonboardingsdk.service.api.models.OnboardingLogInfoResponse;
import com.drareza.vuonboardingsdk.service.api.models.SaveGestureLogBody;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class OnboardingLogLoader {

    private final OnboardingLogAPI onboardingLogAPI;

    public OnboardingLogLoader(String serverURL, String serverAPIKEY) {
        Gson gson = new GsonBuilder()
                .create();
        // Connect and read timeouts are 60 seconds; no write timeout is set, so OkHttp's 10-second
        // default applies to uploads of log bodies.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // serverAPIKEY is captured once, and addHeader appends it, so a key
                        // already on the request is not replaced.
                        Request.Builder requestBuilder = chain.request().newBuilder()
                                .addHeader("x-access-apikey",serverAPIKEY);
                        Request request =  requestBuilder.build();
                        return chain.proceed(request);
                    }
                })
                .build();

        // Retrofit throws IllegalArgumentException if serverURL is not a valid http or https URL
        // or if its path lacks a trailing '/'.
        onboardingLogAPI =new Retrofit.Builder()
                .baseUrl(serverURL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build()
                .create(OnboardingLogAPI.class);
    }

    public Call<OnboardingLogInfoResponse> getInfo() {
        return onboardingLogAPI.getInfo();
    }

    public Call<GenericResponse> saveGestureLog(SaveGestureLogBody saveGestureLogBody) {
        return  onboardingLogAPI.saveGestureLog(saveGestureLogBody);
    }

    public Call<GenericResponse> saveLog(OnboardingLogInfoBody onboardingLogInfoBody) {
        return  onboardingLogAPI.saveLog(onboardingLogInfoBody);
    }
}
