/*
 * Sends a recharge preference update request and returns the outcome wrapped in ApiResponse2.
 */
package app.recharge5

import ar.com.zalvafen.galnorix.api.model.RechargePreferenceRequest
import ar.com.zalvafen.galnorix.api.model.RechargePreferenceResponse
import app.api.response.ApiResponse2

interface RechargePreferenceApi {

    suspend fun updateRechargePreference(request: RechargePreferenceRequest): ApiResponse2<RechargePreferenceResponse>

}
