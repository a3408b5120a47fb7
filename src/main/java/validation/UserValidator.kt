/*
 * Declares one suspending validation call that takes telefono, tecnologia and pass and returns an
 * ApiResponse2.
 */
package validation

import ar.com.zalvafen.galnorix.api.model.UserValidationResponse
import app.api.response.ApiResponse2

interface UserValidator {
    suspend fun validateUser(telefono: String, tecnologia: String, pass: String): ApiResponse2<UserValidationResponse>
}
