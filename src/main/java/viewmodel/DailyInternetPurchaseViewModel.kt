/*
 * Holds the purchase screen's state in a Compose state object. setUp stores the model and the
 * signed-in line and tracks the screen. activate asks the repository to activate the model's
 * product on that line. The outcome is written back as ActivationError for API or network errors,
 * or as ActivationSuccess for any other response, which also reports the model's amount.
 */
package viewmodel

import analytics.DailyInternetPurchaseAnalytics
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.viewmodel.AnalyticsTracker
import dailyinternet.DailyInternetPurchaseAction
import dailyinternet.DailyInternetPurchaseUiState
import kotlinx.coroutines.launch
import model.DailyInternetPurchaseModel
import repository.DailyInternetRepository
import session.Session

/** The daily internet purchase: activates the product on the signed-in line and keeps how it ended. */
class DailyInternetPurchaseViewModel(
    private val repository: DailyInternetRepository,
    private val analytics: DailyInternetPurchaseAnalytics,
) : AnalyticsTracker(analytics) {
    private var lineId = ""

    var uiState by mutableStateOf(DailyInternetPurchaseUiState())
        private set

    fun setUp(session: Session, model: DailyInternetPurchaseModel) {
        // With no signed-in user the line id stays empty.
        lineId = session.user?.lineId.orEmpty()
        uiState = uiState.copy(purchaseModel = model)
        trackScreen()
    }

    fun activate() {
        // Without a model from setUp the call does nothing.
        val model = uiState.purchaseModel ?: return
        // Any earlier result is cleared while the request runs.
        uiState = uiState.copy(loading = true, result = null)
        viewModelScope.launch {
            val result = when (val response = repository.activate(lineId, model.productId)) {
                is ApiError -> DailyInternetPurchaseAction.ActivationError(209, response.error.code.toString(), response.error.message)
                is NetworkErrorResponse -> DailyInternetPurchaseAction.ActivationError(response.errorCode, response.errorCode.toString(), response.errorMessage)
                else -> {
                    analytics.trackOperationSuccess(amount = model.amount)
                    DailyInternetPurchaseAction.ActivationSuccess
                }
            }
            // The copy is taken after the call returns, so it starts from the state current at
            // that moment.
            uiState = uiState.copy(loading = false, result = result)
        }
    }
}
