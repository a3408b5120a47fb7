/*
 * Implements AutoPayRepository on top of the Retrofit AutoPayApi. Each method switches to
 * Dispatchers.IO, calls the matching endpoint, turns the Response into an ApiResponse2 through
 * toApiResponse, and passes any Exception it catches to the inherited mapException. Callers
 * therefore get a result value rather than a thrown Exception. The Retrofit client is built only
 * when the first call needs it.
 */
package app.recharge5

import ar.com.zalvafen.galnorix.api.model.AutoPayDelete
import ar.com.zalvafen.galnorix.api.model.AutoPayDetailResponse
import ar.com.zalvafen.galnorix.api.model.AutoPayRechargeDetailResponse
import ar.com.zalvafen.galnorix.api.model.AutoPayRequest
import ar.com.zalvafen.galnorix.api.model.AutoPayResponse
import ar.com.zalvafen.galnorix.api.model.AutoPayValidateRequest
import ar.com.zalvafen.galnorix.api.model.AutoPayValidateResponse
import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2
import app.api.mapper.toApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceFactory

class AutoPayService : ApiErrorMapper(), AutoPayRepository {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still share a single
     * AutoPayApi instance; every method reads it through api.value.
     */
    private val api = lazy { createApi() }

    private fun createApi(): AutoPayApi = ServiceFactory.createService(AutoPayApi::class.java)

    override suspend fun getAutoPayRechargeDetail(idPack: String): ApiResponse2<AutoPayRechargeDetailResponse> = withContext(Dispatchers.IO) {
        try {
            val response = api.value.getRechargeDetail(idPack)
            toApiResponse(response)
        } catch (e: Exception) {
            mapException(e)
        }
    }

    /**
     * The names differ from the endpoint's: this calls getRecharges and returns the list of
     * autopay entries for the line.
     */
    override suspend fun getAutoPayRecharge(number: String): ApiResponse2<List<AutoPayDetailResponse>> = withContext(Dispatchers.IO) {
        try {
            val response = api.value.getRecharges(number)
            toApiResponse(response)
        } catch (e: Exception) {
            mapException(e)
        }
    }

    /**
     * Goes to validateRecharge, the v1 validateCore endpoint, not to postAutoPay.
     */
    override suspend fun postAutoPayValidate(number: String, request: AutoPayValidateRequest): ApiResponse2<AutoPayValidateResponse> = withContext(Dispatchers.IO) {
        try {
            val response = api.value.validateRecharge(number, request)
            toApiResponse(response)
        } catch (e: Exception) {
            mapException(e)
        }
    }

    override suspend fun postAutoPay(number: String, request: AutoPayRequest): ApiResponse2<AutoPayResponse> = withContext(Dispatchers.IO) {
        try {
            val response = api.value.postAutoPay(number, request)
            toApiResponse(response)
        } catch (e: Exception) {
            mapException(e)
        }
    }

    override suspend fun deleteAutoPay(number: String): ApiResponse2<AutoPayDelete> = withContext(Dispatchers.IO) {
        try {
            val response = api.value.deleteAutoPay(number)
            toApiResponse(response)
        } catch (e: Exception) {
            mapException(e)
        }
    }
}
