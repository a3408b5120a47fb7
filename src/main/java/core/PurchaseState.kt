package core

import ar.com.zalvafen.galnorix.api.model.BusinessError as Refusal
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack
import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.ServiceEmpty
import ar.com.zalvafen.galnorix.api.service.ServiceFailure
import ar.com.zalvafen.galnorix.api.service.ServiceHttpError
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess

/**
 * Where an extra's purchase stands: not started, running, bought (with the transaction's id),
 * refused by the business rules (HttpError, with the refusal's code and text) or failed in the
 * service (BusinessError, with its HTTP code and message).
 */
sealed class PurchaseState

object Idle : PurchaseState()

object Loading : PurchaseState()

data class Success(val transactionId: String) : PurchaseState()

data class HttpError(val error: Refusal) : PurchaseState()

data class BusinessError(val code: Int, val message: String?) : PurchaseState()

/**
 * A purchase's answer as its state: the bought extra's transaction, nothing when the answer is empty,
 * a 4xx answer as a business refusal and any other failure as a service error.
 */
fun purchaseState(answer: ApiResult<ResponseBuyPack?>): PurchaseState = when (answer) {
    is ServiceSuccess -> answer.data?.let { Success(it.id) } ?: Idle
    is ServiceEmpty -> Idle
    is ServiceHttpError ->
        if (answer.code in 400..499 && !answer.isNetworkError) HttpError(Refusal(answer.code, answer.message))
        else BusinessError(answer.code, answer.message)
    is ServiceFailure -> BusinessError(-1, answer.exception.message)
}
