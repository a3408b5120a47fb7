package app.uservalidation

import app.api.mapper.toApiResponse
import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.UserValidationResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceFactory

/**
 * Implementación del servicio de validaciones de usuario.
 *
 * - Normaliza la respuesta de Autogestión a [ApiResponse2].
 * - Convierte las excepciones con el mapeo de errores de [ApiErrorMapper].
 *
 * Delega en [ServiceFactory] la creación de la instancia Retrofit.
 */
class UserValidationService : ApiErrorMapper(), UserValidationApi {
    // Lazy: la instancia Retrofit se crea recién al primer uso.
    private val api: UserValidationRetrofitApi by lazy {
        ServiceFactory.createService(UserValidationRetrofitApi::class.java)
    }

    /**
     * Consulta el estado de validación del usuario en el endpoint de Autogestión.
     */
    override suspend fun getVuUserStatus(
        username: String,
        channel: String,
        flow: String
    ): ApiResponse2<UserValidationResponse> = withContext(Dispatchers.IO) {
        // Blocking Retrofit and parsing work runs on IO, so callers may invoke this from the main
        // thread.
        try {
            // HTTP responses, including error codes, are normalized by toApiResponse. Only thrown
            // exceptions, such as network or parsing failures, reach the catch below.
            api.getVuUserStatus(username = username, channel = channel, flow = flow).toApiResponse()
        } catch (e: Exception) {
            mapException(e)
        }
    }
}
