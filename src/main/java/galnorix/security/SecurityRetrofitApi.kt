package galnorix.security

import Um.C_2
import Ym.a_2
import Ym.f_2
import Ym.o_2
import Ym.t_2

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.CallbackTransactionRequest
import ar.com.zalvafen.galnorix.api.model.RegistrationDeviceRequest
import ar.com.zalvafen.galnorix.api.model.ResponseCallbackTransaction
import ar.com.zalvafen.galnorix.api.model.ResponseRegisterDevice
import ar.com.zalvafen.galnorix.api.model.SecurityOperation
import ar.com.zalvafen.galnorix.api.model.VerifiedDevice

interface SecurityRetrofitApi {
    @f_2("tokenappvalidationag/v1/tokenappvalidation")
    suspend fun getTransactionHistory(
        @t_2("uid")
        uid: String,
    ): C_2<GalnorixResponse<List<SecurityOperation>>>

    @f_2("devicemanagerag/v1/devicemanager")
    suspend fun getVerifiedDeviceList(
        @t_2("uid")
        uid: String,
    ): C_2<GalnorixResponse<List<VerifiedDevice>>>

    /**
     * Lives under the same path group as getTransactionHistory.
     */
    @o_2("tokenappvalidationag/v1/callback")
    suspend fun postCallbackTransaction(
        @a_2
        data: CallbackTransactionRequest,
    ): C_2<GalnorixResponse<ResponseCallbackTransaction>>

    /**
     * Shares its path with getVerifiedDeviceList; only the method annotation, o_2 here and f_2
     * there, tells them apart, so both must be kept.
     */
    @o_2("devicemanagerag/v1/devicemanager")
    suspend fun postRegisterDevice(
        @a_2
        data: RegistrationDeviceRequest,
    ): C_2<GalnorixResponse<ResponseRegisterDevice>>
}
