package balance.api

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.AvailableDetail
import ar.com.zalvafen.galnorix.api.model.AvailableMobile
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Consulta de saldo de la línea
 * Obtenemos los datos del servidor
 */
interface BalanceApi{

    // Este endpoint es el que usamos para el saldo general
    @GET("balance/v5/{lineNumber}/summary")
    suspend fun getMobileSummary(
        @Path("lineNumber") lineNumber: String,
        @Query("country_code") countryCode: String,
        @Query("network_connection") networkConnection: String,
        @Query("market") market: String
    ): Response<GalnorixResponse<AvailableMobile>>

    // Este endpoint trae el detalle del saldo
    @GET("balance/v5/{lineNumber}/details")
    suspend fun getDetails(
        @Path("lineNumber") lineNumber: String,
        @Query("country_code") countryCode: String,
        @Query("market") market: String
    ): Response<GalnorixResponse<AvailableDetail>>
}
