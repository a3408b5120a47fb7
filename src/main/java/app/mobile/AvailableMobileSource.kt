/*
 * Contract for fetching a line's available balance as a model response around view content,
 * implemented by AvailableMobileRepository.
 */
package app.mobile

import app.model.response.ModelResponse
import ar.com.zalvafen.galnorix.view.model.AvailableMobileContent

interface AvailableMobileSource {
    suspend fun fetchAvailableMobile(lineType: String, msisdn: String, customerId: String, accountId: String): ModelResponse<AvailableMobileContent>
}
