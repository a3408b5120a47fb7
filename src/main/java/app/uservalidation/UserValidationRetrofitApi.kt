package app.uservalidation

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.UserValidationResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Interfaz Retrofit para validaciones de autenticación de usuario.
 *
 * Define el contrato de bajo nivel que [UserValidationService] usa para consumir el
 * endpoint de estado de usuario de Autogestión.
 */
interface UserValidationRetrofitApi {
    /**
     * Consulta el estado de validación del usuario para un canal y flujo concretos.
     *
     * Endpoint: GET /vueks/user/status?username=...&channel=...&flow=...
     */
    @GET("vueks/user/status")
    suspend fun getVuUserStatus(
        @Query("username") username: String,
        @Query("channel") channel: String,
        @Query("flow") flow: String
    ): Response<GalnorixResponse<UserValidationResponse>>
}
