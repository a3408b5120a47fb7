package viewmodel

import app.core.shared.base.data.result.Empty
import app.core.shared.base.data.result.Error
import app.core.shared.base.data.result.Failure
import app.core.shared.base.data.result.Result
import app.core.shared.base.data.result.Success
import ar.com.zalvafen.galnorix.api.model.BenefitData
import ar.com.zalvafen.galnorix.api.model.ExtraBenefit
import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import w9.ApiErrorState
import w9.ConnectionErrorState
import w9.ErrorState
import w9.State
import w9.SuccessState
import java.io.IOException

/**
 * A benefit request's outcome as the activation screens read it: a refusal of the service is an
 * ApiErrorState with its message, a call that never completed a ConnectionErrorState, an answer
 * without data or another failure an ErrorState.
 */
internal fun <T, R> Result<T>.toBenefitState(map: (T) -> R): State<R> = when (this) {
    is Success -> SuccessState(map(data))
    is Empty -> ErrorState()
    is Error -> ApiErrorState(message = message)
    is Failure -> if (throwable is IOException) ConnectionErrorState() else ErrorState(throwable as? Exception)
}

/** An extra offered as a benefit, with its data amount and unit when it gives data. */
internal fun ExtraDetail.toBenefit() = ExtraBenefit(
    id = id,
    category = category.orEmpty(),
    type = type.name,
    name = name,
    price = price,
    duration = duration,
    data = details?.let { d -> d.amount?.let { BenefitData(it, d.unit.name) } },
    isRtd = isRtd,
    isBestDeal = isBestDeal,
    whatsappFree = whatsappFree,
    available = available,
    status = status?.name.orEmpty(),
    paymentMethod = paymentMethod
)
