/*
 * Gives the autopay operations as suspend calls that return ApiResponse2 results instead of
 * Retrofit responses, so callers never touch the HTTP layer. AutoPayService implements it.
 */
package app.recharge5

import ar.com.zalvafen.galnorix.api.model.AutoPayDelete
import ar.com.zalvafen.galnorix.api.model.AutoPayDetailResponse
import ar.com.zalvafen.galnorix.api.model.AutoPayRechargeDetailResponse
import ar.com.zalvafen.galnorix.api.model.AutoPayRequest
import ar.com.zalvafen.galnorix.api.model.AutoPayResponse
import ar.com.zalvafen.galnorix.api.model.AutoPayValidateRequest
import ar.com.zalvafen.galnorix.api.model.AutoPayValidateResponse
import app.api.response.ApiResponse2

interface AutoPayRepository {

    /**
     * Keyed by pack id, while every other method here takes a line number.
     */
    suspend fun getAutoPayRechargeDetail(idPack: String): ApiResponse2<AutoPayRechargeDetailResponse>

    suspend fun getAutoPayRecharge(number: String): ApiResponse2<List<AutoPayDetailResponse>>

    /**
     * Maps to the validateCore endpoint and is separate from postAutoPay, which sends an
     * AutoPayRequest.
     */
    suspend fun postAutoPayValidate(number: String, request: AutoPayValidateRequest): ApiResponse2<AutoPayValidateResponse>

    suspend fun postAutoPay(number: String, request: AutoPayRequest): ApiResponse2<AutoPayResponse>

    suspend fun deleteAutoPay(number: String): ApiResponse2<AutoPayDelete>
}
