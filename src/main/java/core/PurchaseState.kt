package core

/**
 * Where an extra's purchase stands: not started, running, bought (with the transaction's id),
 * refused by the business rules (HttpError, with the refusal's code and text) or failed in the
 * service (BusinessError, with its HTTP code and message).
 */
sealed class PurchaseState

object Idle : PurchaseState()

object Loading : PurchaseState()

data class Success(val transactionId: String) : PurchaseState()

data class HttpError(val error: ar.com.zalvafen.galnorix.api.model.BusinessError) : PurchaseState()

data class BusinessError(val code: Int, val message: String?) : PurchaseState()
