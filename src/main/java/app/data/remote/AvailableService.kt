/*
 * Contract for loading a line's available-balance summary and its detail, each returned as a
 * ModelResponse of view content. Only the summary call also takes a plan type.
 */
package app.data.remote

import app.model.response.ModelResponse
import ar.com.zalvafen.galnorix.view.model.AvailableDetailContent
import ar.com.zalvafen.galnorix.view.model.AvailableMobileContent

interface AvailableService {
    suspend fun fetchAvailableMobile(planType: String, msisdn: String, customerId: String, accountId: String): ModelResponse<AvailableMobileContent>
    suspend fun fetchAvailableDetail(msisdn: String, customerId: String, accountId: String): ModelResponse<AvailableDetailContent>
}
