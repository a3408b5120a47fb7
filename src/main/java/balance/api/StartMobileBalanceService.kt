/*
 * Fetches a line's balance summary and balance detail through the lazily built BalanceApi, running
 * each request on Dispatchers.IO. The Retrofit Response goes through toResult to become an
 * ApiResponse2. Any Exception thrown while calling or converting is caught and returned through
 * the inherited mapException rather than thrown to the caller. Both methods share the same
 * BalanceApi instance.
 */
package balance.api

import ar.com.zalvafen.galnorix.api.model.AvailableDetail
import ar.com.zalvafen.galnorix.api.model.AvailableMobile
import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceFactory
import results.toResult

class StartMobileBalanceService : ApiErrorMapper(), StartMobileService {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls build only one BalanceApi,
     * and only once a fetch runs.
     */
    private val api = lazy { createApi() }

    private fun getApi(): BalanceApi = api.value

    // Mandamos a llamar el saldo disponible general
    override suspend fun fetchAvailableMobile(
        lineNumber: String,
        countryCode: String,
        networkConnection: String,
        market: String
    ): ApiResponse2<AvailableMobile> = withContext(Dispatchers.IO) {
        try {
            getApi().getMobileSummary(lineNumber, countryCode, networkConnection, market).toResult()
        } catch (e: Exception) {
            mapException(e)
        }
    }

    // Se encarga del detalle del saldo disponible
    override suspend fun fetchAvailableDetail(
        lineNumber: String,
        countryCode: String,
        market: String
    ): ApiResponse2<AvailableDetail> = withContext(Dispatchers.IO) {
        try {
            getApi().getDetails(lineNumber, countryCode, market).toResult()
        } catch (e: Exception) {
            mapException(e)
        }
    }

    companion object {
        private fun createApi(): BalanceApi {
            // Creamos el servicio usando la factoría de servicios
            return ServiceFactory.create(BalanceApi::class.java)
        }
    }
}
