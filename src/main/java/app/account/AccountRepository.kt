/*
 * Declares the account operations as suspend functions. They cover updating a service alias,
 * checking post-login cleanup for a list of lines, and fetching services or customer data by an
 * optional line number plus an email. Each operation answers with an ApiResponse2 instead of
 * throwing.
 */
package app.account

import app.api.response.ApiResponse2

import ar.com.zalvafen.galnorix.api.model.PostLoginUpdateResponse
import ar.com.zalvafen.galnorix.api.model.UpdateAliasResponse
import ar.com.zalvafen.galnorix.api.model.UserAlias

import com.zendalix.mobile.commons.api.model.Customer
import com.zendalix.mobile.commons.api.model.ServicesWrapper

/**
 * Clase base para establecer el contrato para las operaciones soportadas
 * desde el repositorio de "account".
 */
interface AccountRepository {
    suspend fun updateUserAlias(
        serviceId: String,
        alias: UserAlias
    ): ApiResponse2<UpdateAliasResponse>

    suspend fun checkPostLoginUpdate(lines: List<String>): ApiResponse2<PostLoginUpdateResponse>

    /**
     * lineNumber may be null but email is required. In AccountService, transform's null result is
     * turned into an empty string.
     */
    suspend fun getServices(
        lineNumber: String?,
        email: String,
        transform: (Any) -> String?
    ): ApiResponse2<ServicesWrapper>

    suspend fun getCustomer(
        lineNumber: String?,
        email: String,
        transform: (Any) -> String?
    ): ApiResponse2<Customer>
}
