/*
 * Declares saving a recharge preference from a request object, with the result returned as an
 * ApiResponse2.
 */
package app.payment5

import ar.com.zalvafen.galnorix.api.model.RechargePreferenceRequest
import ar.com.zalvafen.galnorix.api.model.RechargePreferenceResponse
import app.api.response.ApiResponse2

interface PreferenceDataSource {
    suspend fun saveRechargePreference(rechargePreferenceRequest: RechargePreferenceRequest): ApiResponse2<RechargePreferenceResponse>
}
