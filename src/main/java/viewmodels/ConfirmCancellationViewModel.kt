/*
 * Starts in Loading and moves to Ready with the product once load runs; cancel then posts Loading
 * again and ends in Done or Failed, and retry repeats a failed cancellation for the same product.
 * The dni given to load is what cancel sends.
 */
package viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.viewmodel.AnalyticsTracker
import kotlinx.coroutines.launch
import titles.ConfirmTitle
import ui.CancellationState
import usecases.CancelDailyInternetUseCase

/** The confirmation of a daily internet cancellation: the product to cancel, then the cancellation's result. */
class ConfirmCancellationViewModel(
    private val cancelDailyInternetUseCase: CancelDailyInternetUseCase,
    confirmTitle: ConfirmTitle,
) : AnalyticsTracker(confirmTitle) {
    private var dni = ""
    private var state by mutableStateOf<CancellationState>(CancellationState.Loading)

    fun getScreenState(): CancellationState = state

    fun load(dni: String, serviceProduct: String) {
        this.dni = dni
        // Only while still Loading, so calling load again keeps a Done or Failed result.
        if (state == CancellationState.Loading) state = CancellationState.Ready(serviceProduct)
        trackScreen()
    }

    fun cancel(product: String) {
        state = CancellationState.Loading
        viewModelScope.launch {
            // An ApiError becomes Failed with status 209 and its numeric code as text; a network
            // error uses its code for both; any other answer counts as Done.
            state = when (val response = cancelDailyInternetUseCase(dni, product)) {
                is ApiError -> CancellationState.Failed(product, 209, response.error.code.toString(), response.error.message)
                is NetworkErrorResponse -> CancellationState.Failed(product, response.errorCode, response.errorCode.toString(), response.errorMessage)
                else -> CancellationState.Done
            }
        }
    }

    fun retry() {
        (state as? CancellationState.Failed)?.let { cancel(it.product) }
    }
}
