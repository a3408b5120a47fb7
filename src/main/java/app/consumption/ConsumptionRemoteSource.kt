package app.consumption

import app.api.response.ApiResponse2
import app.consumption2.ConsumptionsRepository
import ar.com.zalvafen.galnorix.api.model.ConsumptionDetails

/**
 * Passes every argument straight through to the repository.
 */
class ConsumptionRemoteSource(
    private val service: ConsumptionsRepository,
) : ConsumptionSource {
    override suspend fun fetchConsumption(
        token: String,
        tipoLinea: String,
        tipoClaveAdicional: String,
        claveAdicionalConsumos: String,
        clientId: String,
        codigoServicio: Int,
        numeroLinea: Int,
    ): ApiResponse2<ConsumptionDetails> = service.getConsumptionDetail(
        token = token,
        tipoLinea = tipoLinea,
        tipoClaveAdiocional = tipoClaveAdicional,
        claveAdiocionalConsumos = claveAdicionalConsumos,
        clientId = clientId,
        codigoServicio = codigoServicio,
        numeroLinea = numeroLinea,
    )
}
