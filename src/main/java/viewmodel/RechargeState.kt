package viewmodel

import ar.com.zalvafen.galnorix.api.model.BusinessError

/**
 * State of a recharge purchase: loading, its result with the balance after it, a business error
 * (Failure), or an error answer that the screen expects or not.
 */
sealed class RechargeState {
    object Loading : RechargeState()
    data class Success<T>(val result: T, val actualBalance: String) : RechargeState()
    data class Failure<T>(val error: BusinessError) : RechargeState()
    data class ErrorResponse(val code: Int, val message: String?, val isExpectedError: Boolean) : RechargeState()
}
