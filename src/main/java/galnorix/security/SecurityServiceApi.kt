/*
 * Defines the security operations that callers use, returning ApiResponse2 results instead of
 * Retrofit responses so that HTTP details stay in the implementation. The list methods use
 * out-projected result types, so an implementation may return an ApiResponse2 whose type argument
 * is a subtype of the declared list.
 */
package galnorix.security

import ar.com.zalvafen.galnorix.api.model.CallbackTransactionRequest
import ar.com.zalvafen.galnorix.api.model.RegistrationDeviceRequest
import ar.com.zalvafen.galnorix.api.model.ResponseCallbackTransaction
import ar.com.zalvafen.galnorix.api.model.ResponseRegisterDevice
import ar.com.zalvafen.galnorix.api.model.SecurityOperation
import ar.com.zalvafen.galnorix.api.model.VerifiedDevice
import app.api.response.ApiResponse2

interface SecurityServiceApi {
    suspend fun getTransactionHistory(
        uid: String,
    ): ApiResponse2<out List<SecurityOperation>>

    suspend fun getVerifiedDeviceList(
        uid: String,
    ): ApiResponse2<out List<VerifiedDevice>>

    suspend fun postCallbackTransaction(
        data: CallbackTransactionRequest,
    ): ApiResponse2<ResponseCallbackTransaction>

    suspend fun postRegisterDevice(
        data: RegistrationDeviceRequest,
    ): ApiResponse2<ResponseRegisterDevice>
}
