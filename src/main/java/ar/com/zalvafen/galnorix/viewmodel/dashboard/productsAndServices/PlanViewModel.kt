/*
 * Loads a plan and a status record for the selected service, merges them into one PlanUiState, and
 * publishes it through a Compose state that starts out loading. selectService must run before
 * fetchAllData, because selectedService is lateinit and both the requests and the prepaid check
 * read it. The other members pass logging, tracking, reset and the flow value straight to the
 * interactor.
 */
package ar.com.zalvafen.galnorix.viewmodel.dashboard.productsAndServices

import app.model.MobileService
import Eh.ServiceModel
import I4.ErrorResult
import I4.SuccessResult
import N5.ModelMobile
import B4.HomeInteractorContract
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.Plan
import ar.com.zalvafen.galnorix.api.model.AlsalorStatus
import ar.com.zalvafen.galnorix.viewmodel.dashboard.DashboardViewModel
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import q8.PlanUiState
import s5.NetworkError
import s5.NetworkFailure
import s5.NetworkSuccess
import w9.LoadingState
import w9.State
import w9.SuccessState

class PlanViewModel(
    private val modelMobile: ModelMobile,
    private val interactor: HomeInteractorContract
) : DashboardViewModel(interactor) {
    /**
     * Starts as LoadingState(true); fetchAllData itself only ever writes a SuccessState here, so
     * errors show up as flags inside PlanUiState.
     */
    private val uiState: MutableState<State<PlanUiState>> =
        mutableStateOf<State<PlanUiState>>(LoadingState(true))
    /**
     * Reading this before selectService assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var selectedService: ServiceModel


    /**
     * False for any service that is not a MobileService, and for a MobileService whose type is
     * anything other than "prepago".
     */
    private val isPrepaid: Boolean
        get() = (selectedService as? MobileService)?.type == "prepago"

    fun fetchAllData() {
        // Each update replaces the whole object with a copy, so fields set by earlier steps carry
        // over into later ones.
        var currentState = PlanUiState()

        // The launch waits for the single deferred with awaitAll and then publishes. For example,
        // a 401 NetworkError on the plan call still ends as SuccessState with isLoading false and
        // isError true.
        viewModelScope.launch {
            val deferredJobs = mutableListOf<Deferred<Unit>>()

            //Plan
            deferredJobs.add(
                async {
                    // The plan request and the alsalor request run one after the other inside
                    // this single async block, so the alsalor call waits for the plan call to
                    // finish.
                    when (val result = modelMobile.fetchPlan(selectedService.id)) {
                        is NetworkSuccess -> {
                            currentState = currentState.copy(
                                content = currentState.content.copy(
                                    plan = result.data as Plan?
                                )
                            )
                        }

                        is NetworkError -> {
                            // On 401, handleUnauthorized runs on uiState first, and then the state
                            // is still marked as an error and reported.
                            if (result.code == 401) uiState.handleUnauthorized(
                                result.code,
                                result.message
                            )
                            currentState = currentState.copy(isLoading = false, isError = true)
                            interactor.handleError(
                                result.code.toString(),
                                result.message,
                                result.code
                            )
                        }

                        is NetworkFailure -> {
                            currentState = currentState.copy(isLoading = false, isError = true)
                            // A transport failure has no response status, so the fixed value 209
                            // goes in the third argument slot.
                            interactor.handleError(
                                result.error.code.toString(),
                                result.error.message,
                                209
                            )
                        }

                        else -> {
                            // Any other result type leaves the plan empty and counts as an error
                            // without reporting it.
                            currentState = currentState.copy(isLoading = false, isError = true)
                        }
                    }
                    // Alsalor status
                    when (val result = modelMobile.fetchAlsalorStatus(selectedService.id)) {
                        is SuccessResult -> {
                            currentState = currentState.copy(
                                content = currentState.content.copy(
                                    alsalorStatus = result.data as AlsalorStatus?
                                )
                            )
                        }

                        is ErrorResult -> {
                            // Unlike the plan call, a failed status call never sets isError, so a
                            // loaded plan still renders.
                            if (result.code == 401) uiState.handleUnauthorized(
                                result.code,
                                result.message
                            )
                            // Only the loading flag is cleared; alsalorStatus stays at its
                            // default.
                            currentState = currentState.copy(isLoading = false)
                        }

                        else -> {
                            currentState = currentState.copy(isLoading = false)
                        }
                    }
                })


            //isPrepaid
            currentState = currentState.copy(
                content = currentState.content.copy(
                    isPrepaid = isPrepaid
                )
            )
            //All jobs
            deferredJobs.awaitAll()

            //Update UI with data
            uiState.value = SuccessState(data = currentState)
        }
    }

    /**
     * A read-only view of uiState, so callers can observe it but not assign it.
     */
    val uiStateFlow: androidx.compose.runtime.State<State<PlanUiState>>
        get() = uiState

    /**
     * The stored service is used by the next fetchAllData call, and the country is handed to the
     * interactor right away.
     */
    fun selectService(selectedService: ServiceModel, country: String) {
        this.selectedService = selectedService
        interactor.setCountry(country)
    }

    fun reportError(message: String) = interactor.logError(message)
    fun reportWarning(message: String) = interactor.logWarning(message)
    fun reportInfo(message: String) = interactor.logInfo(message)
    fun reportAlert(message: String) = interactor.logAlert(message)
    fun trackElement(element: String) = interactor.trackElement(element)
    /**
     * The interactor takes the arguments in a different order: isPrepaidUser, hasFrozenPrice,
     * itemName, value, element.
     */
    fun trackItemClick(
        itemName: String,
        element: String,
        value: Double,
        hasFrozenPrice: Boolean,
        isPrepaidUser: Boolean
    ) = interactor.trackItemClick(isPrepaidUser, hasFrozenPrice, itemName, value, element)
    fun trackItemView(itemname: String, value: Double, hasFrozenPrice: Boolean, isPrepaidUser: Boolean) =
        interactor.trackItemView(itemname, value, hasFrozenPrice, isPrepaidUser)

    fun trackExpansion(element: String, component: String, isExpanded: Boolean) =
        interactor.trackExpansion(element, component, isExpanded)

    fun reset() = interactor.reset()
    /**
     * Read from the interactor on every access, not cached here.
     */
    val flow: String
        get() = interactor.flow
}
