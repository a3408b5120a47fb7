package app.payment5

import ar.com.zalvafen.galnorix.api.model.SosAdmitted
import ar.com.zalvafen.galnorix.api.model.SosOptionData
import app.api.response.ApiResponse2
import app.recharge5.RechargeApi

/**
 * Passes both SOS calls straight to the recharge API, adding no caching, mapping or error
 * handling.
 */
class RechargeRepositoryImpl(
    private val rechargeService: RechargeApi,
) : SosDataSource {

    override suspend fun getSosAdmitted(lineNumber: String): ApiResponse2<SosAdmitted> =
        rechargeService.getSosAdmitted(lineNumber)

    /**
     * The second value (the line's market) is handed on unchanged to the API call.
     */
    override suspend fun getSosOptions(
        lineNumber: String,
        dueAmount: String,
    ): ApiResponse2<List<SosOptionData>> = rechargeService.getSosOptions(lineNumber, dueAmount)
}
