/*
 * Declares card recharge calls for a line: fetching option data for a card, submitting a recharge,
 * and reading or saving a RechargeModel. Only the fetch returns an ApiResponse2.
 */
package app.payment5

import ar.com.zalvafen.galnorix.api.model.CardRechargeData
import ar.com.zalvafen.galnorix.view.model.RechargeModel
import app.api.response.ApiResponse2

interface CardRechargeDataSource {
    suspend fun fetchCardRechargeData(
        lineId: String,
        cardId: String
    ): ApiResponse2<CardRechargeData>
    suspend fun submitRecharge(lineId: String, cardId: String, amount: String)
    suspend fun getRechargeByPreference(lineId: String): RechargeModel
    suspend fun submitRechargeModel(recharge: RechargeModel)
}
