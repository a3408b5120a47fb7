/*
 * Implements AccountRepository by moving each call onto Dispatchers.IO, invoking the Retrofit
 * proxy, and converting the result into ApiResponse2. Alias updates and the cleanup check go
 * through ResponseMapper.toApiResponse. Services and customer lookups instead use toResultMapped
 * with a lambda built from the caller's transform. Any Exception raised by the request or the
 * mapping is caught and passed to the inherited mapException, so failures return as a value.
 */
package app.account

import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2

import ar.com.zalvafen.galnorix.api.model.PostLoginUpdateRequest
import ar.com.zalvafen.galnorix.api.model.PostLoginUpdateResponse
import ar.com.zalvafen.galnorix.api.model.UpdateAliasResponse
import ar.com.zalvafen.galnorix.api.model.UserAlias

import com.zendalix.mobile.commons.api.model.Customer
import com.zendalix.mobile.commons.api.model.ServicesWrapper

import results.ResponseMapper
import results.toResultMapped

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import network.ServiceFactory

/**
 * Implementación concreta del repositorio, que lanza las llamadas desde los
 * servicios de Retrofit y luego mapea las correspondientes respuestas a un
 * `ApiResponse2`.
 */
class AccountService : ApiErrorMapper(), AccountRepository {
    /**
     * The proxy is created on first use by createApi and then shared by all four calls. Lazy's
     * default synchronized mode builds it only once, even under concurrent calls.
     */
    private val api by lazy { createApi() }

    override suspend fun updateUserAlias(
        serviceId: String,
        alias: UserAlias
    ): ApiResponse2<UpdateAliasResponse> =
        withContext(Dispatchers.IO) {
            // The request and the mapping both sit inside the try, so a failure in either one
            // reaches mapException.
            try {
                val response = this@AccountService.api.updateUserAlias(serviceId, alias)
                val mappedResponse = ResponseMapper.toApiResponse(response)
                return@withContext mappedResponse
            } catch (e: Exception) {
                return@withContext mapException(e)
            }
        }

    override suspend fun checkPostLoginUpdate(lines: List<String>): ApiResponse2<PostLoginUpdateResponse> =
        withContext(Dispatchers.IO) {
            try {
                // The lines list is passed through unchanged, and an empty list still sends the
                // request.
                val response = this@AccountService.api.cleanPostLoginData(PostLoginUpdateRequest(lines))
                val mappedResponse = ResponseMapper.toApiResponse(response)
                return@withContext mappedResponse
            } catch (e: Exception) {
                return@withContext mapException(e)
            }
        }

    override suspend fun getServices(
        lineNumber: String?,
        email: String,
        transform: (Any) -> String?
    ): ApiResponse2<ServicesWrapper> =
        withContext(Dispatchers.IO) {
            try {
                val response = this@AccountService.api.fetchServices(lineNumber, email)
                // The lambda returns transform's result for a non-null argument. A null argument,
                // or a null from transform, becomes an empty string.
                return@withContext response.toResultMapped { envelope -> envelope?.let(transform).orEmpty() }
            } catch (e: Exception) {
                return@withContext mapException(e)
            }
        }

    override suspend fun getCustomer(
        lineNumber: String?,
        email: String,
        transform: (Any) -> String?
    ): ApiResponse2<Customer> =
        withContext(Dispatchers.IO) {
            try {
                val response = this@AccountService.api.fetchCustomer(lineNumber, email)
                // This uses the same string mapping as getServices, applied to the customer
                // response.
                return@withContext response.toResultMapped { envelope -> envelope?.let(transform).orEmpty() }
            } catch (e: Exception) {
                return@withContext mapException(e)
            }
        }

    companion object {
        /** Retorna una nueva instancia de [AccountRetrofitApi]. */
        private fun createApi() = ServiceFactory.create(AccountRetrofitApi::class.java)
    }
}
