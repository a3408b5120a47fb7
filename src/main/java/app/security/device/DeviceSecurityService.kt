/*
 * Implements DeviceSecurityApi as a thin adapter. Each method forwards its argument unchanged to
 * one method of the injected SecurityServiceApi and returns that result as it is. No dispatcher
 * switch, exception handling or mapping happens here, so threading and failures behave as
 * SecurityServiceApi defines them.
 */
package app.security.device

import ar.com.zalvafen.galnorix.api.model.CallbackTransactionRequest
import ar.com.zalvafen.galnorix.api.model.RegistrationDeviceRequest
import ar.com.zalvafen.galnorix.api.model.ResponseCallbackTransaction
import ar.com.zalvafen.galnorix.api.model.ResponseRegisterDevice
import ar.com.zalvafen.galnorix.api.model.SecurityOperation
import ar.com.zalvafen.galnorix.api.model.VerifiedDevice
import app.api.response.ApiResponse2
import galnorix.security.SecurityServiceApi

class DeviceSecurityService(
    private val securityService: SecurityServiceApi,
) : DeviceSecurityApi {

    override suspend fun registerDevice(request: RegistrationDeviceRequest): ApiResponse2<ResponseRegisterDevice> = securityService.postRegisterDevice(request)

    /**
     * Security operations come from the transaction-history call of SecurityServiceApi. The names
     * differ, but the call passes the id straight through.
     */
    override suspend fun getSecurityOperations(id: String): ApiResponse2<List<SecurityOperation>> = securityService.getTransactionHistory(id)

    override suspend fun submitCallbackTransaction(request: CallbackTransactionRequest): ApiResponse2<ResponseCallbackTransaction> = securityService.postCallbackTransaction(request)

    override suspend fun getVerifiedDevices(id: String): ApiResponse2<List<VerifiedDevice>> = securityService.getVerifiedDeviceList(id)
}
