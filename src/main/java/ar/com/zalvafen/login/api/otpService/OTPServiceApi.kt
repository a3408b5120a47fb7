/*
 * Declares the Retrofit endpoints for password recovery: one POST requests the SMS code and the
 * other submits the new password, with headers supplied per call through @HeaderMap.
 */
package ar.com.zalvafen.login.api.otpService

import ar.com.zalvafen.login.api.model.GalnorixResponse
import ar.com.zalvafen.login.api.model.OTPBodyModel
import ar.com.zalvafen.login.api.model.OTPNewPasswordBodyModel
import ar.com.zalvafen.login.entities.AuthToken
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface OTPServiceApi {


    /**
     * Paths are relative and resolve against the Retrofit base URL.
     */
    @POST("key-recovery/v1/send-sms")
    suspend fun getOTPCode(
        @Body otpBodyModel: OTPBodyModel,
        @HeaderMap headers: Map<String, String>
    ): Response<GalnorixResponse<AuthToken>>


    @POST("key-recovery/v1/password-generation")
    suspend fun saveNewPassword(
        @Body otpBodyModel: OTPNewPasswordBodyModel,
        @HeaderMap headers: Map<String, String>
    ): Response<GalnorixResponse<Any>>
}
