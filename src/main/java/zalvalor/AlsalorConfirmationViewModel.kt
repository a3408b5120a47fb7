/*
 * Drives the plan-change confirmation screen. initialize must run first, because
 * fetchConfirmationStatus, postPlanChange and requestPlanChange read the lateinit session and
 * plan, and they throw if these are unset. The status lives in Compose state that starts as
 * loading and is replaced by the fetch or directly through updateStatus. setRequestDetails fills
 * the optional fields that postPlanChange copies into the change request. Each postPlanChange call
 * returns a fresh LiveData that emits loading and then one result state, while the tracking calls
 * forward to the plan tracker.
 */
package zalvalor

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.PlanChangeResponse
import ar.com.zalvafen.galnorix.api.model.PlanRequestChange
import ar.com.zalvafen.galnorix.api.model.AlsalorPlan
import ar.com.zalvafen.galnorix.api.model.AlsalorStatus
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import model.MobileService
import app.model.PostLogin
import app.plan.ZalvoZaRepository
import app.alsalor.AlsalorPlanTracker
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import tallevik.getCountryCode
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.launch

/**
 * Screen state for confirming a plan change; it loads the alsalor status and posts the change
 * request through the repository, while tracking goes through the tracker.
 */
class AlsalorConfirmationViewModel(private val model: ZalvoZaRepository, private val interactor: AlsalorPlanTracker) :
    BaseViewModel2(interactor) {
    /**
     * Starts as loading so the screen shows progress before the first fetch completes.
     */
    private val statusState: MutableState<UiState<AlsalorStatus>> = mutableStateOf(LoadingState(true))
    val status: UiState<AlsalorStatus> get() = statusState.value

    lateinit var session: PostLogin
        private set
    lateinit var planAvailableDetails: AlsalorPlan
        private set
    private var market: String? = null

    private var billingAccount: String? = null
    private var productId: String? = null
    private var contactEmail: String? = null
    private var salesChannel: String? = null

    fun fetchConfirmationStatus() {
        viewModelScope.launch {
            // Any response other than success, including API and network errors, becomes the empty
            // state, so error details are not kept here.
            val apiResponse = model.getAlsalorStatus(session.currentService.serviceId)
            updateStatus(if (apiResponse is SuccessResponse<AlsalorStatus>) SuccessState(apiResponse.body) else BasicEmptyResponse())
        }
    }

    fun initialize(sesion: PostLogin, planAvailableDetails: AlsalorPlan, market: String?, screenName: String) {
        this.session = sesion
        this.planAvailableDetails = planAvailableDetails
        this.market = market
        // The cast throws ClassCastException if the current service is not a MobileService, and
        // the tracker takes its market from that service rather than from the market argument.
        val mobileService = session.currentService as MobileService
        interactor.updateMarket(mobileService.market, sesion.getCountryCode(), screenName)
    }

    fun postPlanChange(): LiveData<UiState<PlanChangeResponse>> = liveData {
        emit(LoadingState(true))
        // Request fields never set through setRequestDetails are sent as null.
        val accountRequestBody =
            PlanRequestChange(
                session.customer.name,
                session.customer.surname,
                session.currentService.serviceId,
                planAvailableDetails.code,
                billingAccount,
                productId,
                contactEmail,
                salesChannel
            )
        val apiResponse = model.changePlan(session.currentService.serviceId, accountRequestBody)
        // Each of the four response types maps to the UI state of the same kind, carrying over the
        // error body or the network code and message.
        when (apiResponse) {
            is SuccessResponse -> emit(SuccessState(apiResponse.body))
            is ApiError -> emit(BusinessErrorResponse(apiResponse.error))
            is ApiEmpty -> emit(BasicEmptyResponse())
            is NetworkErrorResponse -> emit(ErrorResponse(apiResponse.errorCode, apiResponse.errorMessage))
        }
    }

    fun updateStatus(state: UiState<AlsalorStatus>) {
        statusState.value = state
    }

    fun setRequestDetails(billingAccount: String?, productId: String?, contactEmail: String?, salesChannel: String?) {
        this.billingAccount = billingAccount
        this.productId = productId
        this.contactEmail = contactEmail
        this.salesChannel = salesChannel
    }

    fun trackElementClick9(element: String) {
        interactor.trackUIInteraction(element)
    }

    fun requestPlanChange() {
        interactor.trackPlanClick(planAvailableDetails)
    }

    fun trackScreenView() {
        interactor.trackScreen()
    }
}
