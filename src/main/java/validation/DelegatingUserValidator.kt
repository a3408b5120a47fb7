/*
 * Implements UserValidator by passing telefono, tecnologia and pass straight to
 * UserValidationApi.getVuUserStatus and returning its response unchanged.
 */
package validation

import app.api.response.ApiResponse2
import app.uservalidation.UserValidationApi
import ar.com.zalvafen.galnorix.api.model.UserValidationResponse

class DelegatingUserValidator(
    val service: UserValidationApi
) : UserValidator {

    override suspend fun validateUser(
        telefono: String,
        tecnologia: String,
        pass: String
    ): ApiResponse2<UserValidationResponse> =
        service.getVuUserStatus(telefono, tecnologia, pass)
}
