/*
 * Implements OtpApi by calling the Retrofit interface on the IO dispatcher and folding both HTTP
 * responses and thrown exceptions into ApiResponse2. Each method has the same shape: it calls the
 * API, converts the result with toApiResponse, or on any Exception hands it to the inherited
 * mapException.
 */
package app.otp

import ar.com.zalvafen.galnorix.api.model.OtpLinesResponse
import ar.com.zalvafen.galnorix.api.model.OtpRequest
import ar.com.zalvafen.galnorix.api.model.OtpResponse
import ar.com.zalvafen.galnorix.api.model.OtpVerifyRequest
import ar.com.zalvafen.galnorix.api.model.OtpVerifyResponse
import app.api.mapper.toApiResponse
import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2
import network.ServiceFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OtpService : ApiErrorMapper(), OtpApi {

    /**
     * The Retrofit service is built on first use; lazy's default synchronized mode gives
     * concurrent first callers one shared instance.
     */
    private val api: OtpRetrofitApi by lazy {
        ServiceFactory.createService(OtpRetrofitApi::class.java)
    }

    override suspend fun verifyOtp(
        lineNumber: String,
        request: OtpVerifyRequest,
    ): ApiResponse2<OtpVerifyResponse> = withContext(Dispatchers.IO) {
        // Failures thrown by the call or by the conversion come back as an error value, not as a
        // throw.
        try {
            val response = api.verifyOtp(lineNumber, request)
            response.toApiResponse()
        } catch (
            e: Exception,
        ) {
            mapException(e)
        }
    }

    override suspend fun getAssociatedLines(
        lineNumber: String,
    ): ApiResponse2<OtpLinesResponse> = withContext(Dispatchers.IO) {
        try {
            // The lineNumber fills the path segment directly.
            val response = api.getAssociatedLines(lineNumber)
            response.toApiResponse()
        } catch (
            e: Exception,
        ) {
            mapException(e)
        }
    }

    override suspend fun requestOtp(
        lineNumber: String,
        request: OtpRequest,
    ): ApiResponse2<OtpResponse> = withContext(Dispatchers.IO) {
        try {
            val response = api.requestOtp(lineNumber, request)
            response.toApiResponse()
        } catch (
            e: Exception,
        ) {
            mapException(e)
        }
    }
}
