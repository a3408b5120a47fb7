/*
 * Retrofit contract for the log server: a GET for log service info and two POSTs, one sending a
 * general log body and one sending a gesture log body.
 */
package com.drareza.vuonboardingsdk.service.api;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import com.drareza.vuonboardingsdk.service.api.models.GenericResponse;
import com.drareza.vuonboardingsdk.service.api.models.OnboardingLogInfoBody;
import com.drareza.vuonboardingsdk.service.api.models.OnboardingLogInfoResponse;
import com.drareza.vuonboardingsdk.service.api.models.SaveGestureLogBody;

public interface OnboardingLogAPI {
    /**
     * These paths keep their trailing slashes and resolve under the base URL's path.
     */
    @GET("vu-onboarding-log-rest/")
    Call<OnboardingLogInfoResponse> getInfo();

    @POST("saveLog/")
    Call<GenericResponse> saveLog(@Body OnboardingLogInfoBody onboardingLogInfoBody);

    @POST("saveGestureLog/")
    Call<GenericResponse> saveGestureLog(@Body SaveGestureLogBody saveGestureLogBody);
}
