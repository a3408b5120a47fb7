/*
 * Contract for fetching sticky data for a line by service type and optional plan code, returned as
 * a raw ApiResponse2.
 */
package app.data.remote

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.StickyApiModel
import com.zendalix.mobile.commons.api.model.ServiceType

interface StickyService {
    suspend fun fetchSticky(msisdn: String, species: ServiceType, planCode: String?): ApiResponse2<StickyApiModel>
}
