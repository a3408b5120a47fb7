/*
 * Retrofit contract for the onboarding server: one GET for server information, plus POST calls
 * that send JSON bodies for face login and registration and for each step of an onboarding
 * operation. Every POST also carries a "q" query parameter supplied by the caller, and Retrofit
 * drops that parameter when its value is null. The paths have no leading slash, so they resolve
 * beneath the base URL's path rather than the host root.
 */
package com.drareza.vuonboardingsdk.service.api;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.drareza.vuonboardingsdk.service.api.models.GenericResponse;
import com.drareza.vuonboardingsdk.service.api.models.LoginFaceGenericResponse;
import com.drareza.vuonboardingsdk.service.api.models.OperationAttachmentsBody;
import com.drareza.vuonboardingsdk.service.api.models.RegisterFaceGenericResponse;
import com.drareza.vuonboardingsdk.service.api.models.UserBody;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.AddFrontResponse;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.DataBody;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.DocumentBody;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.LocationBody;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.OperationBody;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.OperationEndResponse;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.OperationNewBody;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.OperationNewReponse;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.OperationScoreReponse;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.OperationStatusReponse;
import com.drareza.vuonboardingsdk.service.api.models.onboarding.ServerInformationResponse;

public interface OnboardingAPI {
    /**
     * "." resolves to the base URL itself, so this GET hits the root path configured in the
     * Retrofit builder.
     */
    @GET(".")
    Call<ServerInformationResponse> getServerInformation();

    /**
     * face/register and face/login both take a UserBody but return different response types;
     * onboarding/register below also takes a UserBody but yields a GenericResponse.
     */
    @POST("face/register")
    Call<RegisterFaceGenericResponse> registerUser(@Body UserBody userBody, @Query("q") String query);

    @POST("face/login")
    Call<LoginFaceGenericResponse> loginUser(@Body UserBody userBody, @Query("q") String query);

    @POST("onboarding/statusOperation")
    Call<OperationStatusReponse> onboardingStatusOperation(@Body OperationBody operationBody, @Query("q") String query);

    /**
     * Starting an operation takes an OperationNewBody, while the status, end, score and cancel
     * calls all send the same OperationBody.
     */
    @POST("onboarding/newOperation")
    Call<OperationNewReponse> onboardingNewOperation(@Body OperationNewBody operationNewBody, @Query("q") String query);

    @POST("onboarding/endOperation")
    Call<OperationEndResponse> onboardingEndOperation(@Body OperationBody operationBody, @Query("q") String query);

    /**
     * The parameter is named gq, but the annotation binds it to the same "q" key as every other
     * call.
     */
    @POST("onboarding/getScore")
    Call<OperationScoreReponse> onboardingGetScore(@Body OperationBody operationBody, @Query("q") String gq);

    @POST("onboarding/cancelOperation")
    Call<GenericResponse> onboardingCancelOperation(@Body OperationBody operationBody, @Query("q") String query);

    @POST("onboarding/addBarcode")
    Call<GenericResponse> onboardingAddBarcode(@Body DataBody dataBody, @Query("q") String query);

    @POST("onboarding/addLocation")
    Call<GenericResponse> onboardingAddLocation(@Body LocationBody locationBody, @Query("q") String query);

    /**
     * The document image, front and back calls share DocumentBody; only addFront returns a typed
     * AddFrontResponse, and the others return a GenericResponse.
     */
    @POST("onboarding/addDocumentImage")
    Call<GenericResponse> onboardingAddDocumentImage(@Body DocumentBody documentBody, @Query("q") String query);

    @POST("onboarding/addFront")
    Call<AddFrontResponse> onboardingAddFront(@Body DocumentBody documentBody, @Query("q") String query);

    @POST("onboarding/addBack")
    Call<GenericResponse> onboardingAddBack(@Body DocumentBody documentBody, @Query("q") String query);

    @POST("onboarding/register")
    Call<GenericResponse> onboardingRegisterUser(@Body UserBody userBody, @Query("q") String query);

    @POST("onboarding/addAttachment")
    Call<GenericResponse> onboardingAddAttachment(@Body OperationAttachmentsBody operationAttachmentsBody, @Query("q") String query);
}
