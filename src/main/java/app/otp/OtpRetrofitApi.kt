/*
 * Defines the Retrofit endpoints for OTP under the v4 path; OtpService builds an instance through
 * ServiceFactory and converts each Response into ApiResponse2.
 */
package app.otp

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.OtpLinesResponse
import ar.com.zalvafen.galnorix.api.model.OtpRequest
import ar.com.zalvafen.galnorix.api.model.OtpResponse
import ar.com.zalvafen.galnorix.api.model.OtpVerifyRequest
import ar.com.zalvafen.galnorix.api.model.OtpVerifyResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Each lineNumber fills the {line_number} path segment, and every payload comes wrapped in
 * GalnorixResponse.
 */
interface OtpRetrofitApi {

    /**
     * Returning Response rather than the bare body lets non-2xx statuses arrive as values instead
     * of HttpException, so the caller can map them itself. The request object is sent as the body.
     */
    @POST("galnorix-alsalor/v4/otp/verify/{line_number}")
    suspend fun verifyOtp(
        @Path("line_number") lineNumber: String,
        @Body request: OtpVerifyRequest,
    ): Response<GalnorixResponse<OtpVerifyResponse>>

    /**
     * This lookup is a GET without a body, so the path segment is its only input.
     */
    @GET("galnorix-alsalor/v4/otp/associatedLineNumbers/{line_number}")
    suspend fun getAssociatedLines(
        @Path("line_number") lineNumber: String,
    ): Response<GalnorixResponse<OtpLinesResponse>>

    /**
     * Like verification, this POSTs the given request as the body.
     */
    @POST("galnorix-alsalor/v4/otp/request/{line_number}")
    suspend fun requestOtp(
        @Path("line_number") lineNumber: String,
        @Body request: OtpRequest,
    ): Response<GalnorixResponse<OtpResponse>>
}
