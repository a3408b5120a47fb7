/*
 * Declares the auto-pay operations for a line, each keyed by lineId: validating, reading the
 * detail list and the recharge detail, deleting and creating. Every call returns an ApiResponse2
 * wrapper instead of throwing.
 */
package app.payment5

import ar.com.zalvafen.galnorix.api.model.AutoPayDelete
import ar.com.zalvafen.galnorix.api.model.AutoPayDetailResponse
import ar.com.zalvafen.galnorix.api.model.AutoPayRechargeDetailResponse
import ar.com.zalvafen.galnorix.api.model.AutoPayRequest
import ar.com.zalvafen.galnorix.api.model.AutoPayResponse
import ar.com.zalvafen.galnorix.api.model.AutoPayValidateRequest
import ar.com.zalvafen.galnorix.api.model.AutoPayValidateResponse
import app.api.response.ApiResponse2

interface AutoPayDataSource {
    /**
     * Validation takes its own request type, separate from the AutoPayRequest that createAutoPay
     * sends.
     */
    suspend fun validateAutoPay(
        lineId: String,
        payload: AutoPayValidateRequest
    ): ApiResponse2<AutoPayValidateResponse>
    suspend fun getAutoPayDetails(lineId: String): ApiResponse2<List<AutoPayDetailResponse>>
    suspend fun getAutoPayRechargeDetails(lineId: String): ApiResponse2<AutoPayRechargeDetailResponse>
    suspend fun deleteAutoPay(lineId: String): ApiResponse2<AutoPayDelete>
    suspend fun createAutoPay(lineId: String, autoPayRequest: AutoPayRequest): ApiResponse2<AutoPayResponse>
}
