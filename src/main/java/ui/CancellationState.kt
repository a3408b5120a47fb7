package ui

/** Where a daily internet cancellation stands: the product to confirm, in progress, done, or failed with its codes. */
sealed class CancellationState {
    data object Loading : CancellationState()
    data class Ready(val product: String) : CancellationState()
    data object Done : CancellationState()
    data class Failed(val product: String, val httpCode: Int, val errorCode: String, val errorMessage: String?) : CancellationState()
}
