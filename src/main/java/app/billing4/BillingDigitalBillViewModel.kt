/*
 * Holds the digital bill screen's Compose state and loads it from the billing data source.
 * configureService stores the post-login reference and service type that fetchAllData later sends;
 * if it is not called first, fetchAllData sends an empty reference and ServiceType.UNKNOWN.
 * fetchAllData first marks the response as loading, then replaces it with a success or error built
 * from the repository response.
 */
package app.billing4

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker as AnalyticsInteractor
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.billing2.BillingDataSource
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicSuccessResponse
import billing.screens.DigitalBillUiState
import com.zendalix.mobile.commons.api.model.ServiceType
import kotlinx.coroutines.launch

class BillingDigitalBillViewModel(
    private val billingRepository: BillingDataSource,
    private val analytics: AnalyticsInteractor
) : BaseViewModel2(analytics) {

    /**
     * Compose state, so screens that read it recompose on each replacement; only this class can
     * assign it.
     */
    var uiState by mutableStateOf(DigitalBillUiState())
        private set

    private var postLoginReference = ""
    private var serviceType = ServiceType.UNKNOWN

    fun configureService(postLoginReference: String, serviceType: ServiceType) {
        this.postLoginReference = postLoginReference
        this.serviceType = serviceType
    }

    fun fetchAllData() {
        viewModelScope.launch {
            uiState = uiState.copy(digitalBillingResponse = BasicLoading(true))
            // ApiEmpty counts as a success with a null body, not as an error. The two error kinds
            // take their code and message from different fields.
            val result = when (val response = billingRepository.getDigitalBilling(postLoginReference, serviceType)) {
                is SuccessResponse -> BasicSuccessResponse(response.body)
                is ApiEmpty -> BasicSuccessResponse(null)
                is ApiError -> BasicErrorResponse(response.error.code, response.error.message)
                is NetworkErrorResponse -> BasicErrorResponse(response.errorCode, response.errorMessage)
            }
            // Each call launches its own coroutine, so when calls overlap, the last one to finish
            // sets the result.
            uiState = uiState.copy(digitalBillingResponse = result)
        }
    }

    fun trackMessage(message: String) {
        analytics.trackBannerImpression(message)
    }
}
