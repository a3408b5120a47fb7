/*
 * Declares SOS queries for a line: the SosAdmitted result, and the option list for a given pack
 * id.
 */
package app.payment5

import ar.com.zalvafen.galnorix.api.model.SosAdmitted
import ar.com.zalvafen.galnorix.api.model.SosOptionData
import app.api.response.ApiResponse2

interface SosDataSource {
    suspend fun getSosAdmitted(lineId: String): ApiResponse2<SosAdmitted>
    suspend fun getSosOptions(
        lineId: String,
        idPack: String
    ): ApiResponse2<List<SosOptionData>>
}
