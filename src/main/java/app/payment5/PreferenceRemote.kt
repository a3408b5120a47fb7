/*
 * Saves a recharge preference by forwarding the request to
 * RechargePreferenceApi.updateRechargePreference and returning its ApiResponse2 unchanged. The
 * interface calls the action save while the service calls it update.
 */
package app.payment5

import ar.com.zalvafen.galnorix.api.model.RechargePreferenceRequest
import ar.com.zalvafen.galnorix.api.model.RechargePreferenceResponse
import app.api.response.ApiResponse2
import app.recharge5.RechargePreferenceApi

class PreferenceRemote(private val rechargeService: RechargePreferenceApi) : PreferenceDataSource {
    override suspend fun saveRechargePreference(rechargePreferenceRequest: RechargePreferenceRequest): ApiResponse2<RechargePreferenceResponse> {
        return rechargeService.updateRechargePreference(rechargePreferenceRequest)
    }
}
