/*
 * Declares the two POST endpoints for requesting and validating an OTP code. Each takes its model
 * as the request body and returns the raw Retrofit Response wrapping a GalnorixResponse, so the
 * HTTP status is left for the caller to interpret.
 */
package otpapi

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.RequestOtpCodeBody
import ar.com.zalvafen.galnorix.api.model.RequestOtpCodeResponse
import ar.com.zalvafen.galnorix.api.model.ValidateOtpTokenBody
import ar.com.zalvafen.galnorix.api.model.ValidateOtpTokenResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface OtpRetrofitApi {
    @POST("galnorix-otp/v1/otp/request")
    suspend fun requestOtpCode(@Body body: RequestOtpCodeBody): Response<GalnorixResponse<RequestOtpCodeResponse>>

    @POST("galnorix-otp/v1/otp/validate")
    suspend fun validateOtpToken(@Body body: ValidateOtpTokenBody): Response<GalnorixResponse<ValidateOtpTokenResponse>>
}
