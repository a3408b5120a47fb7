package app.uservalidation

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.UserValidationResponse

/**
 * API de validaciones de autenticación de usuario.
 *
 * Agrupa operaciones relacionadas con el estado de validación del usuario.
 */
interface UserValidationApi {
    /**
     * Obtiene el estado de validación del usuario.
     *
     * @param username Nombre de usuario identificado.
     * @param channel Canal desde donde se hace la consulta.
     * @param flow Flujo desde donde se hace la consulta.
     * @return [ApiResponse2] con el resultado normalizado de validación de usuario.
     */
    suspend fun getVuUserStatus(
        username: String,
        channel: String,
        flow: String
    ): ApiResponse2<UserValidationResponse>
}
