package autodebit.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.autodebit.events.AutoDebitScreenUIState
import app.banner.BannerId
import app.banner2.BannerRepositoryImpl
import app.braretec.BrareTecBannerTracker
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.AutoDebitPaymentDetail
import ar.com.zalvafen.galnorix.api.model.BannerResponse
import ar.com.zalvafen.galnorix.api.model.RejectedStatus
import autodebit.service.AutoDebitServiceImpl
import kotlinx.coroutines.launch

/**
 * Loads the auto-debit detail for a service and, for unsubscribed users, the adhesion banner to
 * show with it.
 */
class AutoDebitViewModel(
    private val model: AutoDebitServiceImpl,
    val bannerModel: BannerRepositoryImpl,
    private val analyticsInteractor: BrareTecBannerTracker
) : BaseViewModel2(analyticsInteractor) {
    var detailState by mutableStateOf<UiState<AutoDebitScreenUIState>>(LoadingState(isLoading = true))
        private set

    fun getAutoDebitDetail(serviceId: String, type: String) {
        viewModelScope.launch {
            when (val response = model.fetchAutoDebitPaymentDetail(serviceId, type)) {
                is ApiEmpty -> detailState = BasicEmptyResponse()
                is SuccessResponse -> {
                    // The cast throws ClassCastException if the success body is not an
                    // AutoDebitPaymentDetail.
                    val detail = response.body as AutoDebitPaymentDetail
                    // Adhesion status is tracked on every successful load, before any banner is
                    // fetched.
                    analyticsInteractor.trackAdhesionStatus(detail.isSubscribed)
                    if (detail.rejectedStatus == RejectedStatus.HARD_REJECTION_REASON) {
                        // A hard rejection sets the state here and stops; no banner is fetched.
                        detailState = SuccessState(AutoDebitScreenUIState(autoDebitData = detail))
                        return@launch
                    }
                    if (detail.isSubscribed) {
                        detailState = SuccessState(AutoDebitScreenUIState(autoDebitData = detail))
                    } else {
                        // Runs in the same coroutine, so detailState stays at its previous value
                        // until the banner request finishes.
                        getBannerInfo(detail)
                    }
                }

                is ApiError -> detailState = BusinessErrorResponse(response.businessError)
                is NetworkErrorResponse -> detailState = ErrorResponse(
                    errorCode = response.errorCode,
                    errorMessage = response.errorMessage
                )
            }
        }
    }

    private suspend fun getBannerInfo(detail: AutoDebitPaymentDetail) {
        // Any failure or empty banner response still yields a success state with the detail; the
        // banner never blocks the screen.
        val bannerResponse = bannerModel.fetchBanner(BannerId.AUTOMATIC_DEBIT_ADHESION_BANNER)
        if (bannerResponse is SuccessResponse) {
            // The cast throws ClassCastException if the body is of another type.
            val bannerData = (bannerResponse.body as BannerResponse).banner
            val bannerItems = bannerData?.items
            if (bannerData == null || bannerItems == null) {
                detailState = SuccessState(AutoDebitScreenUIState(autoDebitData = detail))
            } else {
                // Only the first item is shown; a banner with, for example, three items shows item
                // 0 alone.
                if (bannerItems.isNotEmpty()) detailState =
                    SuccessState(AutoDebitScreenUIState(detail, bannerItems.first()))
                else
                    detailState = SuccessState(AutoDebitScreenUIState(autoDebitData = detail))
            }
        } else
            detailState = SuccessState(AutoDebitScreenUIState(autoDebitData = detail))

    }

    /**
     * Tracks subscription events in the Auto Debit flow.
     *
     * @param methodName The payment method name
     * @param methodType The payment method type
     */
    fun trackSubscribed(methodName: String?, methodType: String?) {
        analyticsInteractor.trackBannerPair(methodName, methodType)
    }

    /**
     * Tracks error events in the Auto Debit flow.
     *
     * @param message Descriptive error message
     * @param element Name of the UI element related to the error
     */
    fun trackErrorMessage(message: String, element: String) {
        analyticsInteractor.trackBannerInteraction(element, message)
    }

    /**
     * Tracks user interactions with UI elements in the Auto Debit flow.
     *
     * @param element Name of the UI element that was interacted with
     */
    fun trackInteraction(element: String) {
        analyticsInteractor.trackUIInteraction(element)
    }

    /**
     * Tracks payment method selection in the Auto Debit flow.
     *
     * @param methodName The payment method name
     * @param methodType The payment method type
     * @param additionalInfo Additional contextual information about the selection
     */
    fun trackPaymentSelection(methodName: String?, methodType: String?, additionalInfo: String?) {
        analyticsInteractor.trackPaymentBanner(methodName, methodType, additionalInfo)
    }

    /**
     * Tracks failure events in the Auto Debit flow.
     *
     * @param message Descriptive failure message
     */
    fun trackFailure(message: String) {
        analyticsInteractor.trackWarning(message)
    }

}
