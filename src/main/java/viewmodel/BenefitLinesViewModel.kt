/*
 * Loads the home service's lines that can take the benefit into a LiveData of states, and
 * activates the pack on the chosen line through the activation service. setHomeService must come
 * before loadLines, which reads the service id. A successful load is kept in benefitLines, which
 * both shouldReload and selectedBenefit read. activateBenefit records the chosen number so that
 * selectedBenefit can pair it with the pack afterwards.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.HomeServiceModel
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.BusinessError
import ar.com.zalvafen.galnorix.api.model.ContinuityOfServiceLines
import ar.com.zalvafen.galnorix.api.service.ServiceEmpty
import ar.com.zalvafen.galnorix.api.service.ServiceFailure
import ar.com.zalvafen.galnorix.api.service.ServiceHttpError
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess
import ar.com.zalvafen.galnorix.view.model.BenefitLineInfo
import kotlinx.coroutines.launch
import repository.LineRepository
import services.BenefitActivationService
import services.MigrationService
import w9.EmptyState
import w9.ErrorState
import w9.LoadingState
import w9.NoConnectionState
import w9.ServiceErrorState
import w9.State
import w9.SuccessState
import w9.toState

/**
 * The benefit line selection: loads the home subscription's lines that can take the benefit pack
 * and activates it on the chosen one. A 302 answer is a business error with its own screen.
 */
class BenefitLinesViewModel(
    private val repository: LineRepository,
    tracker: MigrationService,
    private val activationService: BenefitActivationService = BenefitActivationService(),
) : AnalyticsTracker(tracker) {

    /**
     * Set by setHomeService; because it is lateinit, reading it earlier, as loadLines does,
     * throws.
     */
    private lateinit var homeService: HomeServiceModel
    private val lines = MutableLiveData<State<ContinuityOfServiceLines>>()
    private val activation = MutableLiveData<State<Any?>>()
    /**
     * Holds the last successful answer, kept even when its line list is empty; a failed load
     * leaves the previous value in place.
     */
    private var benefitLines: ContinuityOfServiceLines? = null
    private var selectedNumber: String? = null
    private var selectedPosition: String? = null

    fun setHomeService(service: HomeServiceModel) {
        homeService = service
    }

    fun linesState(): LiveData<State<ContinuityOfServiceLines>> = lines

    fun activationState(): LiveData<State<Any?>> = activation

    /** Lines are loaded again on return only when none were loaded yet. */
    fun shouldReload(): Boolean = benefitLines == null

    fun retry() = loadLines()

    fun loadLines() {
        // Loading is posted synchronously, before the coroutine starts, so observers see it ahead
        // of the outcome.
        lines.value = LoadingState(true)
        viewModelScope.launch {
            lines.value = when (val result = repository.getBenefitLines(homeService.serviceId)) {
                is ServiceSuccess -> {
                    benefitLines = result.data
                    // A success with no lines still sets benefitLines, so shouldReload turns
                    // false, but the screen gets EmptyState; for example, zero lines give
                    // EmptyState and two lines give SuccessState.
                    if (result.data.lines.isEmpty()) EmptyState() else SuccessState(result.data)
                }
                is ServiceHttpError -> if (result.code == BENEFIT_ERROR) {
                    NoConnectionState(BusinessError(result.code, result.message))
                } else {
                    ServiceErrorState(result.code, result.message)
                }
                is ServiceFailure -> ErrorState(result.exception)
                is ServiceEmpty -> EmptyState()
            }
        }
    }

    fun setScreenTitle(title: String) = setScreenName(title)

    fun setSelectedPosition(position: String) {
        selectedPosition = position
    }

    fun activateBenefit(lineNumber: String, packId: String) {
        // Recorded before the request, so selectedBenefit names this line whatever the activation
        // outcome.
        selectedNumber = lineNumber
        activation.value = LoadingState(true)
        viewModelScope.launch {
            activation.value = activationService.activate(lineNumber, packId).toState { SuccessState(it) }
        }
    }

    /** The pack's data and duration on the chosen line. */
    fun selectedBenefit(): BenefitLineInfo {
        // Throws IllegalStateException while no load has succeeded, since benefitLines is still
        // null.
        val pack = checkNotNull(benefitLines).header.pack
        return BenefitLineInfo(selectedNumber, pack.data, pack.duration)
    }

    fun trackTermsClick(element: String) = trackUiInteraction(element)

    private companion object {
        const val BENEFIT_ERROR = 302
    }
}
