/*
 * Declares card-recharge operations for a line: listing saved cards, loading recharge options,
 * fetching one option's data and its RTD option, computing tax and performing the recharge. Only
 * fetchCardRechargeOptionsUpg returns a ModelResponse already shaped for the view. The rest return
 * ApiResponse2 wrappers.
 */
package app.payment5

import ar.com.zalvafen.galnorix.api.model.CardRechargeData
import ar.com.zalvafen.galnorix.api.model.RechargeCardData
import ar.com.zalvafen.galnorix.api.model.RechargeRequest
import ar.com.zalvafen.galnorix.api.model.RechargeResponse
import ar.com.zalvafen.galnorix.api.model.RechargeTaxResponse
import ar.com.zalvafen.galnorix.api.model.RtdRechargeOption
import ar.com.zalvafen.galnorix.api.model.SavedCard
import ar.com.zalvafen.galnorix.view.model.CardRechargeContent
import app.api.response.ApiResponse2
import app.model.response.ModelResponse

interface RechargeDataSource {
    suspend fun getSavedCards(lineId: String): ApiResponse2<List<SavedCard>>
    suspend fun fetchCardRechargeOptionsUpg(
        lineId: String,
        cardId: String
    ): ModelResponse<CardRechargeContent>
    suspend fun getCardRechargeData(
        lineId: String,
        cardId: String,
        optionId: String
    ): ApiResponse2<CardRechargeData>
    suspend fun getRtdRechargeOption(
        lineId: String,
        cardId: String,
        optionId: String
    ): ApiResponse2<RtdRechargeOption>
    /**
     * recharge takes a RechargeCardData, while getRechargeTax takes a RechargeRequest, so
     * computing tax and performing the recharge need different payload types.
     */
    suspend fun recharge(
        lineId: String,
        data: RechargeCardData
    ): ApiResponse2<RechargeResponse>
    suspend fun getRechargeTax(lineId: String, data: RechargeRequest): ApiResponse2<RechargeTaxResponse>
}
