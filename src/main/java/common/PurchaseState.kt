package common

import ar.com.zalvafen.galnorix.api.model.BusinessError

/**
 * Where a fixed-price pack's purchase stands: running, bought (data: the purchase's id), bought
 * with nothing to show, refused (error: the refusal) or failed in a way the customer can retry.
 */
sealed class PurchaseState

object Loading : PurchaseState()

data class Success(val data: String) : PurchaseState()

object Skipped : PurchaseState()

data class ApiError(val error: BusinessError) : PurchaseState()

data class RetryableError(val errorCode: Int, val message: String? = null) : PurchaseState()
