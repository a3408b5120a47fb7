/*
 * Declares the recharge landing calls: a Ppay redirection lookup returned raw as an ApiResponse2,
 * and recharge options for an option key returned as view-ready ModelResponse content.
 */
package app.payment5

import ar.com.zalvafen.galnorix.api.model.PpayRedirectionResponse
import ar.com.zalvafen.galnorix.view.model.RechargeLandingContent
import app.api.response.ApiResponse2
import app.model.response.ModelResponse

interface RechargeLandingDataSource {
    suspend fun getPpayRedirection(
        lineId: String,
        idPpay: String
    ): ApiResponse2<PpayRedirectionResponse>
    suspend fun fetchRechargeOptions(
        lineId: String,
        rechargeOption: String
    ): ModelResponse<RechargeLandingContent>
}
