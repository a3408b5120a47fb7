/*
 * Contract for loading the SOS packs available to a phone line.
 */
package app.recharge3

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.SosPack

interface SosPackRepository {
    suspend fun getSosPacks(lineNumber: String): ApiResponse2<List<SosPack>>
}
