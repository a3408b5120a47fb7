package g5

import ar.com.zalvafen.galnorix.api.model.BusinessError
import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack
import ar.com.zalvafen.galnorix.api.model.SelectedRechargeSOSPostRequest
import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.ServiceEmpty
import ar.com.zalvafen.galnorix.api.service.ServiceFailure
import ar.com.zalvafen.galnorix.api.service.ServiceHttpError
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess
import e4.SosStore
import w9.DialogErrorState
import w9.ErrorState
import w9.NoConnectionState
import w9.State
import w9.SuccessState

/**
 * The SOS purchase's calls as screen states: data is a success, an answer without data an error,
 * a refusal of the service a dialog with its message, a call that never completed no connection.
 */
class SosSource(private val store: SosStore) {

    suspend fun fetchExtraDetail(lineNumber: String, extraId: String): State<ExtraDetail> =
        store.getExtraDetail(lineNumber, extraId).toState()

    suspend fun buyPack(lineNumber: String, extraId: String, request: SelectedRechargeSOSPostRequest): State<ResponseBuyPack> =
        store.buyExtra(lineNumber, extraId, request).toState()

    private fun <T : Any> ApiResult<T?>.toState(): State<T> = when (this) {
        is ServiceSuccess -> data?.let { SuccessState(it) } ?: ErrorState()
        is ServiceEmpty -> ErrorState()
        is ServiceHttpError ->
            if (isNetworkError) NoConnectionState(BusinessError(code, message)) else DialogErrorState(code, message)
        is ServiceFailure -> NoConnectionState(BusinessError(-1, exception.message))
    }
}
