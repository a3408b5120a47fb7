/*
 * Contract for the two suspend balance fetches, summary and detail, each returning an
 * ApiResponse2. Only the summary call takes a network connection value.
 */
package balance.api

import ar.com.zalvafen.galnorix.api.model.AvailableDetail
import ar.com.zalvafen.galnorix.api.model.AvailableMobile
import app.api.response.ApiResponse2

interface StartMobileService {

    suspend fun fetchAvailableMobile( // Trae el disponible General
        lineNumber: String,
        countryCode: String,
        networkConnection: String,
        market: String
    ): ApiResponse2<AvailableMobile>

    suspend fun fetchAvailableDetail( // Trae el detalle del disponible
        lineNumber: String,
        countryCode: String,
        market: String
    ): ApiResponse2<AvailableDetail>
}
