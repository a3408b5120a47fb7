package app.consumption

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.ConsumptionDetails

/**
 * Fetches consumption details for a line. The result comes wrapped in ApiResponse2.
 */
interface ConsumptionSource {
    suspend fun fetchConsumption(
        token: String,
        tipoLinea: String,
        tipoClaveAdicional: String,
        claveAdicionalConsumos: String,
        clientId: String,
        codigoServicio: Int,
        numeroLinea: Int,
    ): ApiResponse2<ConsumptionDetails>
}
