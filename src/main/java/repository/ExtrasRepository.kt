package repository

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.ExtraPaymentOptionData
import ar.com.zalvafen.galnorix.api.model.ZenvaDorResponse
import datasource.ExtrasRemoteDataSource

/**
 * The extras' data for the card purchase and the ways an extra can be paid.
 */
class ExtrasRepository(private val dataSource: ExtrasRemoteDataSource) {

    suspend fun purchaseWithCard(line: String, extraId: String, card: CreditCard): ApiResponse2<ZenvaDorResponse> =
        dataSource.purchaseWithCard(line, extraId, card)

    suspend fun getPaymentOptions(line: String, extraId: String): ApiResponse2<ExtraPaymentOptionData> =
        dataSource.getPaymentOptions(line, extraId)
}
