/*
 * Implements SecurityServiceApi by forwarding each call to a Retrofit client created on first use.
 * Each method switches to Dispatchers.IO, awaits its endpoint, converts the Response with
 * ResponseMapper.toResult, and hands any thrown Exception to the inherited mapException. Callers
 * therefore receive an ApiResponse2 for both server replies and network failures.
 */
package galnorix.security

import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.CallbackTransactionRequest
import ar.com.zalvafen.galnorix.api.model.RegistrationDeviceRequest
import ar.com.zalvafen.galnorix.api.model.ResponseCallbackTransaction
import ar.com.zalvafen.galnorix.api.model.ResponseRegisterDevice
import ar.com.zalvafen.galnorix.api.model.SecurityOperation
import ar.com.zalvafen.galnorix.api.model.VerifiedDevice
import network.ServiceFactory
import results.ResponseMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SecurityService: ApiErrorMapper(), SecurityServiceApi {
    override suspend fun getTransactionHistory(
        uid: String,
    ): ApiResponse2<out List<SecurityOperation>> =
        withContext(
            Dispatchers.IO
        ) {
            try {
                ResponseMapper.toResult(
                    response = apiOf().getTransactionHistory(uid)
                )
            } catch (err: Exception) {
                // Converts a thrown Exception, such as an I/O failure, into an error ApiResponse2
                // instead of propagating it.
                mapException(err)
            }
        }

    override suspend fun getVerifiedDeviceList(
        uid: String,
    ): ApiResponse2<out List<VerifiedDevice>> =
        withContext(
            Dispatchers.IO
        ) {
            try {
                // Uses the same pattern as getTransactionHistory; a change to error handling has
                // to be repeated in all four methods.
                ResponseMapper.toResult(
                    response = apiOf().getVerifiedDeviceList(uid)
                )
            } catch (err: Exception) {
                mapException(err)
            }
        }

    override suspend fun postCallbackTransaction(
        data: CallbackTransactionRequest,
    ): ApiResponse2<ResponseCallbackTransaction> =
        withContext(
            Dispatchers.IO
        ) {
            try {
                ResponseMapper.toResult(
                    response = apiOf().postCallbackTransaction(data)
                )
            } catch (err: Exception) {
                mapException(err)
            }
        }

    override suspend fun postRegisterDevice(
        data: RegistrationDeviceRequest,
    ): ApiResponse2<ResponseRegisterDevice> =
        withContext(
            Dispatchers.IO
        ) {
            try {
                ResponseMapper.toResult(
                    response = apiOf().postRegisterDevice(data)
                )
            } catch (err: Exception) {
                mapException(err)
            }
        }

    /**
     * Internals
     **/

    private val apiLazy: Lazy<SecurityRetrofitApi> = lazy {
        // Kotlin's default lazy mode is synchronized, so concurrent first calls from IO threads
        // still create only one client.
        ServiceFactory.createService(SecurityRetrofitApi::class.java)
    }

    /**
     * Every endpoint call goes through here, so ServiceFactory is first used on the first request,
     * not when SecurityService is constructed.
     */
    private fun apiOf(): SecurityRetrofitApi = apiLazy.value
}
