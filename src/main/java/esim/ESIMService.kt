/*
 * Implements ESIMGateway over HTTP. Each method switches to Dispatchers.IO, calls the matching
 * ESIMApi method and converts the Retrofit Response into an ApiResponse2 through ResponseMapper.
 * Anything thrown on the way, such as a network failure, goes to mapException from ApiErrorMapper,
 * and its result becomes the return value. The methods share only the lazily built api proxy.
 */
package esim

import network.ServiceFactory

import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2

import ar.com.zalvafen.galnorix.api.model.ESIMCheckOrderResponse
import ar.com.zalvafen.galnorix.api.model.ESIMCheckoutUrlResponse
import ar.com.zalvafen.galnorix.api.model.ESIMValidateResponse
import ar.com.zalvafen.galnorix.api.model.SIMInfoResponse

import results.ResponseMapper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ESIMService : ApiErrorMapper(), ESIMGateway {

    /**
     * The proxy is created on first use, not at construction. By lazy is synchronized by default,
     * so concurrent first calls get a single proxy.
     */
    private val api by lazy { ServiceFactory.create(ESIMApi::class.java) }

    override suspend fun checkOrder(lineNumber: String): ApiResponse2<ESIMCheckOrderResponse> =
        withContext(Dispatchers.IO) {
            try {
                val response = api.checkOrder(lineNumber)
                // HTTP error statuses do not throw here, because the API returns Response. They
                // reach ResponseMapper as values.
                ResponseMapper.toApiResponse(response)
            } catch (e: Exception) {
                mapException(e)
            }
        }

    override suspend fun validate(lineNumber: String): ApiResponse2<ESIMValidateResponse> =
        withContext(Dispatchers.IO) {
            try {
                val response = api.validate(lineNumber)
                ResponseMapper.toApiResponse(response)
            } catch (e: Exception) {
                mapException(e)
            }
        }

    override suspend fun getCheckoutUrl(
        lineNumber: String,
        idValidate: String,
        idValidateAdd: String,
        userValidate: String,
        methodValidate: String
    ): ApiResponse2<ESIMCheckoutUrlResponse> =
        withContext(Dispatchers.IO) {
            try {
                // The arguments are positional and all Strings, so a reordering would still
                // compile but send values under the wrong query names.
                val response = api.getCheckoutUrl(
                    lineNumber, idValidate, idValidateAdd, userValidate, methodValidate
                )
                ResponseMapper.toApiResponse(response)
            } catch (e: Exception) {
                mapException(e)
            }
        }

    override suspend fun getSimInfo(
        lineNumber: String,
        operationId: String,
        operationGuid: String,
        faceLoginGuid: String,
        userName: String
    ): ApiResponse2<SIMInfoResponse> =
        withContext(Dispatchers.IO) {
            try {
                // Uses the same positional forwarding as getCheckoutUrl, so keep this order
                // aligned with ESIMApi.getSimInfo.
                val response = api.getSimInfo(
                    lineNumber, operationId, operationGuid, faceLoginGuid, userName
                )
                ResponseMapper.toApiResponse(response)
            } catch (e: Exception) {
                mapException(e)
            }
        }
}
