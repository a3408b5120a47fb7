/*
 * Abstract view model for a card recharge. It loads a saved recharge by preference id, then
 * fetches the recharge options for a line and picks the option whose id matches the saved
 * recharge. Results are published through one-shot LiveData, Compose state and StateFlows. Calls
 * must come in order: setPreferenceId first, then fetchRechargeData or fetchRechargeDataState, and
 * only then the option fetches, because they read the lateinit fields and throw if those are
 * unset. Auto-pay status is fetched separately and stored in both a Compose state and a flow,
 * while clicks are forwarded to the analytics interactor.
 */
package recharge2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import ar.com.zalvafen.galnorix.api.model.CardRechargeData
import ar.com.zalvafen.galnorix.api.model.CardRechargeOption
import ar.com.zalvafen.galnorix.api.model.RechargeAutoPayRequest
import ar.com.zalvafen.galnorix.api.model.RechargeType
import ar.com.zalvafen.galnorix.view.model.RechargeModel

import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.model.MobileService
import app.model.ServiceInfo
import app.mp.state.MPSuccessUIState
import app.payment5.CardRechargeDataSource
import app.recharge.CardRechargeMPUIState
import app.recharge.tracking.CardRechargeBaseAnalytics
import app.recharge5.RechargeService
import app.viewmodel.AnalyticsTracker
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState

/**
 * autoPayService is optional; with none, getAutoPayStatus still produces a default
 * MPSuccessUIState for prepago lines.
 */
abstract class RechargeViewModel(
    private val model: CardRechargeDataSource,
    private val autoPayService: RechargeService? = null,
    private val interactor: CardRechargeBaseAnalytics
) : AnalyticsTracker(interactor) {

    /** Attributes **/

    private lateinit var preferenceId: String
    /**
     * Assigned only when a preference lookup returns non-null; getRechargeId and getLineNumber
     * throw UninitializedPropertyAccessException before that, so check hasRechargeData first.
     */
    private lateinit var rechargeData: RechargeModel
    /**
     * Assigned only when selectRechargeOptions finds a matching option, and it keeps its previous
     * value when a later fetch finds none.
     */
    private lateinit var rechargeDetail: CardRechargeOption

    /**
     * Reassigned on every successful option fetch to the first RTD entry of bestRechargeOptions,
     * even when no main option matches; null if no RTD entry exists.
     */
    protected var rtdOption: CardRechargeOption? = null

    /**
     * Becomes true after the first successful preference lookup and is never reset by this class.
     */
    protected var loaded = false

    private val autoPayState: MutableState<MPSuccessUIState> = mutableStateOf(MPSuccessUIState())
    /**
     * Starts as loading and is written only by fetchRechargeState and by fetchRechargeDataState on
     * an empty lookup.
     */
    private val rechargeResultState: MutableState<UiState<CardRechargeMPUIState>> =
        mutableStateOf(LoadingState(true))

    /**
     * Coarse status set by fetchRechargeState alongside rechargeResultState, so collectors can
     * branch without unwrapping UiState.
     */
    private val mutableViewState = MutableStateFlow<ViewState>(ViewState.Loading)
    val viewState: StateFlow<ViewState> = mutableViewState

    /**
     * Stays null until getAutoPayStatus completes for a prepago line.
     */
    private val mutableAutoPayFlow = MutableStateFlow<MPSuccessUIState?>(null)
    val autoPayFlow: StateFlow<MPSuccessUIState?> = mutableAutoPayFlow


    /**
     * Hands the loaded RechargeModel to submitRechargeModel and silently does nothing if no
     * recharge was ever loaded.
     */
    fun deleteRecharge() {
        viewModelScope.launch {
            if (this@RechargeViewModel::rechargeData.isInitialized) {
                model.submitRechargeModel(rechargeData)
            }
        }
    }

    /**
     * Each call builds a new LiveData whose block runs once it is observed, so the lookup happens
     * then, not at call time.
     */
    fun fetchRechargeData() = liveData<UiState<RechargeModel>> {
        emit(LoadingState(true))

        val result = model.getRechargeByPreference(getPreferenceId())
        if (result != null) {
            rechargeData = result
            loaded = true
            emit(SuccessState(result))
        } else {
            emit(BasicEmptyResponse())
        }
    }

    /**
     * Unlike fetchRechargeData, an empty lookup goes into rechargeResultState rather than being
     * emitted, so this LiveData's last value stays LoadingState(true).
     */
    fun fetchRechargeDataState() = liveData<UiState<RechargeModel>> {
        emit(LoadingState(true))
        val result = model.getRechargeByPreference(getPreferenceId())

        if (result != null) {
            rechargeData = result
            loaded = true
            emit(SuccessState(result))
        } else {
            setRechargeResultState(BasicEmptyResponse())
        }
    }

    fun fetchRecharge(
        lineNumber: String,
        market: String
    ) = liveData<UiState<CardRechargeOption>> {
        emit(LoadingState(true))
        // Needs rechargeData loaded, since selectRechargeOptions matches options against
        // getRechargeId.
        when (val result = model.fetchCardRechargeData(lineNumber, market)) {
            is SuccessResponse -> {
                // A successful response with no option matching the saved recharge id is reported
                // as empty, not as an error.
                if (selectRechargeOptions(result.body)) {
                    emit(SuccessState(getRechargeDetail()))
                } else emit(BasicEmptyResponse())
            }
            is ApiEmpty -> emit(BasicEmptyResponse())
            is ApiError -> emit(BusinessErrorResponse(result.businessError))
            is NetworkErrorResponse -> emit(ErrorResponse(result.errorCode, result.errorMessage))
        }
    }

    fun fetchRechargeState(
        serviceInfo: ServiceInfo
    ) {
        viewModelScope.launch {
            mutableViewState.value = ViewState.Loading
            // Only a MobileService carries the serviceId and market the fetch needs, so any other
            // service ends as Empty without a request.
            if (serviceInfo !is MobileService) {
                setRechargeResultState(BasicEmptyResponse())
                mutableViewState.value = ViewState.Empty
                return@launch
            }
            when (val result =
                model.fetchCardRechargeData(serviceInfo.serviceId, serviceInfo.market)) {
                is SuccessResponse -> {
                    // selectRechargeOptions assigns rechargeDetail before the true branch reads
                    // getRechargeDetail, so that read cannot hit an uninitialized field.
                    val newState: UiState<CardRechargeMPUIState> = if (selectRechargeOptions(
                            result.body
                        )
                    ) {
                        mutableViewState.value = ViewState.Success
                        SuccessState(
                            CardRechargeMPUIState(
                                serviceId = serviceInfo.serviceId,
                                cardRechargeOption = getRechargeDetail()
                            )
                        )
                    } else {
                        mutableViewState.value = ViewState.Empty
                        BasicEmptyResponse()
                    }
                    setRechargeResultState(newState)
                }
                is ApiEmpty -> {
                    setRechargeResultState(BasicEmptyResponse())
                    mutableViewState.value = ViewState.Empty
                }
                is ApiError -> {
                    setRechargeResultState(BusinessErrorResponse(result.businessError))
                    mutableViewState.value = ViewState.Error
                }
                is NetworkErrorResponse -> {
                    setRechargeResultState(
                        ErrorResponse(
                            result.errorCode,
                            result.errorMessage
                        )
                    )
                    mutableViewState.value = ViewState.Error
                }
            }
        }
    }

    fun getAutoPayState(): MPSuccessUIState {
        return autoPayState.value
    }

    fun getAutoPayStatus(lineNumber: String, serviceType: String?) {
        viewModelScope.launch {

            // Lines whose service type is not "prepago" leave both auto-pay states unchanged.
            if (serviceType != "prepago") return@launch

            // A null autoPayService makes the when subject null, which lands in the else branch
            // and yields a default MPSuccessUIState.
            val result = when (val apiResponse = autoPayService?.getAutoPayStatus(lineNumber, RechargeAutoPayRequest(paymentMethod = "mercado_pago"))) {
                is SuccessResponse -> MPSuccessUIState(
                    bannerText = apiResponse.body.description,
                    secondaryButtonText = apiResponse.body.secondaryButton?.text,
                    showSecondaryButton = true
                )
                is ApiEmpty -> MPSuccessUIState(
                    showSecondaryButton = false
                )
                is ApiError, is NetworkErrorResponse -> MPSuccessUIState(
                    showSecondaryButton = true
                )
                else -> MPSuccessUIState()
            }
            // Both holders get the same value, keeping Compose readers and flow collectors in
            // step.
            setAutoPayState(result)
            mutableAutoPayFlow.emit(result)
        }
    }

    fun getRechargeDetail(): CardRechargeOption {
        return rechargeDetail
    }

    fun getPreferenceId(): String {
        return preferenceId
    }

    fun getRechargeId(): String {
        return rechargeData.rechargeId
    }

    fun getRechargeResultState(): UiState<CardRechargeMPUIState> {
        return rechargeResultState.value
    }

    fun getLineNumber(): String {
        return rechargeData.lineNumber
    }

    fun setPreferenceId(preferenceId: String) {
        this.preferenceId = preferenceId
    }

    /**
     * The initialization check comes first so that this returns false, rather than throwing,
     * before any option is selected.
     */
    fun isRtdRecharge(): Boolean {
        return this::rechargeDetail.isInitialized && this.getRechargeDetail().rechargeType == RechargeType.RTD
    }

    fun hasRechargeData(): Boolean {
        return this::rechargeData.isInitialized
    }

    fun hasRechargeDetail(): Boolean {
        return this::rechargeDetail.isInitialized
    }

    private fun setAutoPayState(autoPayState: MPSuccessUIState) {
        this.autoPayState.value = autoPayState
    }

    /**
     * Options are searched in rechargeOptions first, then bestRechargeOptions. For example, with
     * saved id "A" missing from rechargeOptions but present in bestRechargeOptions, the best entry
     * is chosen and the result is true. If "A" is in neither list, the result is false and
     * rechargeDetail is left untouched.
     */
    private fun selectRechargeOptions(rechargeData: CardRechargeData): Boolean {
        rtdOption = rechargeData.bestRechargeOptions.find {
            it.rechargeType == RechargeType.RTD
        }
        val mainOption = rechargeData.rechargeOptions.find { rechargeOption ->
            rechargeOption.id == getRechargeId()
        }

        return if (mainOption == null) {
            // Si no lo encontramos, intentamos buscar en los mejores resultantes
            val bestResulting = rechargeData.bestRechargeOptions.find { rechargeOption ->
                rechargeOption.id == getRechargeId()
            }
            if (bestResulting != null) {
                rechargeDetail = bestResulting
                true
            } else false
        } else {
            rechargeDetail = mainOption
            true
        }
    }

    private fun setRechargeResultState(rechargeResultState: UiState<CardRechargeMPUIState>) {
        this.rechargeResultState.value = rechargeResultState
    }

    /**
     * Only records a back-click analytics event; it performs no cancellation itself.
     */
    fun cancelPending() {
        interactor.trackBackClick()
    }

    fun onElementSelected(element: String) {
        interactor.trackAction(element)
    }


    /**
     * Empty covers both a non-mobile service and a response without a usable option, while Error
     * covers business and network failures.
     */
    enum class ViewState() {
        Loading,
        Success,
        Error,
        Empty
    }

}
