/*
 * Implements AutoPayDataSource by forwarding each call unchanged to an AutoPayRepository and
 * passing its ApiResponse2 back as is. The only logic here is mapping the data-source method names
 * onto the repository ones, so a renamed repository method has to be matched in this class.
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
import app.recharge5.AutoPayRepository

/**
 * The field is an AutoPayRepository despite being named service. This class adds no caching and no
 * error mapping.
 */
class AutoPayRemote(private val service: AutoPayRepository) : AutoPayDataSource {
    override suspend fun validateAutoPay(
        lineId: String,
        payload: AutoPayValidateRequest
    ): ApiResponse2<AutoPayValidateResponse> {
        // validateAutoPay maps to postAutoPayValidate, with lineId and payload passed in the same
        // order.
        return service.postAutoPayValidate(lineId, payload)
    }

    /**
     * The method names differ: details come from getAutoPayRecharge, the list endpoint.
     */
    override suspend fun getAutoPayDetails(lineId: String): ApiResponse2<List<AutoPayDetailResponse>> {
        return service.getAutoPayRecharge(lineId)
    }

    /**
     * Maps to the singular getAutoPayRechargeDetail, not to getAutoPayRecharge.
     */
    override suspend fun getAutoPayRechargeDetails(lineId: String): ApiResponse2<AutoPayRechargeDetailResponse> {
        return service.getAutoPayRechargeDetail(lineId)
    }

    override suspend fun deleteAutoPay(lineId: String): ApiResponse2<AutoPayDelete> {
        return service.deleteAutoPay(lineId)
    }

    override suspend fun createAutoPay(
        lineId: String,
        autoPayRequest: AutoPayRequest
    ): ApiResponse2<AutoPayResponse> {
        // createAutoPay maps to postAutoPay, while deleteAutoPay above keeps the same name on both
        // sides.
        return service.postAutoPay(lineId, autoPayRequest)
    }
}
