/*
 * Loads the plan summary and alsalor status of a selected service, marks whether the market is
 * prepaid, and publishes the merged UI state; the rest of the class forwards screen events to a
 * PlanTracker. selectServiceForCountry must be called before fetchAllData, since the fetch reads
 * the lateinit selectedService, and the tracker's country is set there. fetchAllData runs both
 * repository calls in sequence inside one async block and records access errors with the tracker.
 * It then waits on the block and publishes a BasicSuccessResponse that carries failures as flags
 * in the UI state.
 */
package app.dashboard.products

import kotlinx.coroutines.Dispatchers
import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.login.extensions.launchDeferred
import app.lifecycle.LoginWrapper
import app.model.ServiceInfo
import app.model.response.ApiErrorModelResponse
import app.model.response.ErrorModelResponse
import app.model.response.SuccessModelResponse
import app.api.response.SuccessResponse
import app.plan.ZalvoZaRepository
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import analytics.PlanTracker
import quickaccess.viewmodel.ServicesScreenViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import app.copper.home.MobileProductAndServicesUiState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

class PlanViewModel(
    private val model: ZalvoZaRepository,
    private val interactor: PlanTracker
) : ServicesScreenViewModel(interactor) {

    /**
     * Starts as loading; fetchAllData never sets loading again, so a refetch keeps the previous
     * result visible until the new one is published.
     */
    private val state = mutableStateOf<BasicResponse<MobileProductAndServicesUiState>>(BasicLoading(true))

    private lateinit var selectedService: ServiceInfo

    fun fetchAllData(market: String) {

        // Local to each call and shared by the async lambda and the outer block, so each fetch
        // starts from a default state, not the previous result.
        var dashboardState = MobileProductAndServicesUiState()

        launchDeferred(
            this.viewModelScope,
            Dispatchers.Main
        ) {
            val stack = mutableListOf<Deferred<Unit>>()
            stack.add(
                async {

                    when (val response =
                        model.getPlanSummaryByLineNumber(selectedService.serviceId)) {

                        is SuccessModelResponse -> {

                            // On success only the plan content changes; the flags keep their
                            // defaults.
                            dashboardState = dashboardState.copy(
                                content = dashboardState.content.copy(plan = response.body)
                            )

                        }

                        is ErrorModelResponse -> {

                            dashboardState = dashboardState.copy(
                                false,
                                true
                            )

                            // The tracker gets the error code both as text and as its raw value,
                            // with the error message between them.
                            interactor.trackAccessError(
                                response.errorCode.toString(),
                                response.errorMessage,
                                response.errorCode
                            )
                        }

                        is ApiErrorModelResponse -> {
                            dashboardState = dashboardState.copy(
                                false,
                                true
                            )
                            // This error type takes code and message from the nested error object,
                            // and passes a fixed third argument instead of a code from the
                            // response.
                            interactor.trackAccessError(
                                response.error.code.toString(),
                                response.error.message,
                                209
                            )
                        }

                        else -> {
                            dashboardState = dashboardState.copy(
                                false,
                                true
                            )
                        }
                    }

                    // The alsalor query runs after the plan summary inside the same async block,
                    // so it starts only once the summary call has returned.
                    when (val response =
                        model.getAlsalorStatus(selectedService.serviceId)) {

                        is SuccessResponse -> {

                            dashboardState = dashboardState.copy(
                                content = dashboardState.content.copy(
                                    planStatus = response.body
                                )
                            )

                        }

                        else -> {
                            // A failed alsalor status only clears the first flag and does not
                            // mark an error, so the plan content stays displayable.
                            dashboardState = dashboardState.copy(
                                false
                            )
                        }
                    }
                })

            // The prepaid flag is true only when market equals "prepago" exactly; any other text,
            // including different capitalisation, gives false.
            dashboardState = dashboardState.copy(
                content = dashboardState.content.copy(isPrepaidService = market == "prepago")
            )

            // The state is published only after the async block completes, so plan and alsalor
            // results are both included.
            stack.awaitAll()

            state.value = BasicSuccessResponse(dashboardState)
        }

    }

    /**
     * Returns whatever flow the tracker reports; nothing in this class sets it.
     */
    fun getFlow(): String {
        return interactor.getFlow()
    }

    fun getState(): State<BasicResponse<MobileProductAndServicesUiState>> = state

    /**
     * Stores the service read by fetchAllData and sets the tracker's country; it must run before
     * fetching.
     */
    fun selectServiceForCountry(selectedService: ServiceInfo, country: String) {
        this.selectedService = selectedService
        interactor.country = country
    }

    fun trackMessage(message: String) {
        interactor.trackPlanClick(message)
    }

    fun trackInfo(message: String) {
        interactor.trackPlanMessage(message)
    }

    fun trackScreenMessage(screen: String, message: String) {
        interactor.trackGenericMessage(screen, message)
    }

    fun trackScreenElement(screen: String, message: String, element: String) {
        interactor.trackGenericClick(screen, message, element)
    }

    fun trackNotice(message: String) {
        interactor.trackSubscriptionsClick(message)
    }

    fun trackPopup(message: String) {
        interactor.trackSubscriptionsMessage(message)
    }

    fun trackTap(element: String) {
        interactor.trackRoamingContent(element)
    }

    fun trackContentClickWithMessage(element: String, message: String) {
        interactor.trackContentClickWithMessage(element, message)
    }

    fun trackMarketMessage(message: String, market: String) {
        // The same exact-match "prepago" rule as in fetchAllData turns the market into the boolean
        // the tracker takes.
        interactor.trackFlowMessage(message, market == "prepago")
    }

    fun trackItemSelection(itemName: String, element: String, number: Double, isBoolean: Boolean) {
        // The tracker takes the arguments in a different order: the flag first and the element
        // last.
        interactor.trackPlanSelection(isBoolean, itemName, number, element)
    }

    fun trackItem(itemname: String, number: Double, isBoolean: Boolean) {
        interactor.trackPlanPurchase(itemname, number, isBoolean)
    }

    fun trackClick(element: String, component: String, isBoolean: Boolean) {
        interactor.trackComponentExpand(element, component, isBoolean)
    }

    fun trackEnd() {
        interactor.trackTermsClick()
    }

}
