/*
 * Declares the device security operations as suspend calls whose results are wrapped in
 * ApiResponse2. DeviceSecurityService implements the interface by delegating each call to
 * SecurityServiceApi.
 */
package app.security.device

import ar.com.zalvafen.galnorix.api.model.CallbackTransactionRequest
import ar.com.zalvafen.galnorix.api.model.RegistrationDeviceRequest
import ar.com.zalvafen.galnorix.api.model.ResponseCallbackTransaction
import ar.com.zalvafen.galnorix.api.model.ResponseRegisterDevice
import ar.com.zalvafen.galnorix.api.model.SecurityOperation
import ar.com.zalvafen.galnorix.api.model.VerifiedDevice
import app.api.response.ApiResponse2

interface DeviceSecurityApi {
    suspend fun registerDevice(request: RegistrationDeviceRequest): ApiResponse2<ResponseRegisterDevice>
    /**
     * DeviceSecurityService passes this id unchanged to SecurityServiceApi.getTransactionHistory.
     */
    suspend fun getSecurityOperations(id: String): ApiResponse2<List<SecurityOperation>>
    suspend fun submitCallbackTransaction(request: CallbackTransactionRequest): ApiResponse2<ResponseCallbackTransaction>
    /**
     * DeviceSecurityService passes this id unchanged to SecurityServiceApi.getVerifiedDeviceList.
     */
    suspend fun getVerifiedDevices(id: String): ApiResponse2<List<VerifiedDevice>>
}
