package p2

import ar.com.zalvafen.galnorix.api.model.BusinessError
import ar.com.zalvafen.galnorix.api.model.CensusBenefits
import retrofit2.HttpException
import w9.DialogErrorState
import w9.ErrorState
import w9.NoConnectionState
import w9.State
import w9.SuccessState
import java.io.IOException

/**
 * Turns the benefits call's outcome into the screen's state: the benefits, a business refusal (4xx, shown on the
 * census error screen), a server error (dialog) or a call that never completed.
 */
class CensusBenefitsMapper {
    fun map(result: Result<CensusBenefits>): State<CensusBenefits> = result.fold(
        onSuccess = { SuccessState(it) },
        onFailure = { e ->
            when {
                e is HttpException && e.code() in 400..499 -> NoConnectionState(BusinessError(e.code(), e.message()))
                e is HttpException -> DialogErrorState(e.code(), e.message())
                e is IOException -> DialogErrorState(555, e.message)
                else -> ErrorState(e as? Exception)
            }
        }
    )
}
