/*
 * Contract for fetching sticky info for a msisdn, wrapped in ApiResponse2.
 */
package app.api.response

import ar.com.zalvafen.galnorix.api.model.StickyApiModel

interface StickyRepository {
    suspend fun getStickyInfo(
        msisdn: String,
        headers: String,
        token: String?
    ) : ApiResponse2<StickyApiModel>
}
