/*
 * Loads a service's saved debit cards and the taxes for the chosen recharge option as two
 * concurrent requests, then publishes the combined result as a UI state. Both requests fill one
 * shared RechargePaymentContent; any failure leaves an ErrorState, and success is published only
 * when neither request changed the state. The selected recharge option is held in memory and must
 * be set before fetchAllData, getSelectedCardRechargeOption or setSelectedCardRecharge runs. The
 * selection can be persisted through InternalStorage, and a card amount is passed on to the
 * interactor.
 */
package ar.com.zalvafen.galnorix.viewmodel.recharge

import app.model.MobileService
import Eh.ServiceModel
import I4.ErrorResult
import I4.ExceptionResult
import I4.LoadingResult
import I4.SuccessResult
import K6.ServiceUtils
import W8.RechargePaymentUiState
import ar.com.zalvafen.galnorix.api.model.CardRechargeOption
import ar.com.zalvafen.galnorix.api.model.RechargeRequest
import ar.com.zalvafen.galnorix.api.model.RechargeTaxResponse
import ar.com.zalvafen.galnorix.api.model.SavedCard
import ar.com.zalvafen.galnorix.view.model.RechargePaymentContent
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import b6.InternalStorage
import java.math.BigDecimal
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import Q5.CardRechargeModel
import u4.RechargeInteractor
import w9.BaseRoamingViewModel
import w9.DataEvent
import w9.ErrorEvent
import w9.ErrorState
import w9.Event
import w9.LoadingState
import w9.State
import w9.SuccessState

class RechargePaymentViewModel(
    private val cardRechargeModel: CardRechargeModel,
    private val protoDataStoreRepository: InternalStorage,
    private val interactor: RechargeInteractor
) : BaseRoamingViewModel(interactor) {

    /**
     * Reading this before setSelectedCardRechargeOption throws
     * UninitializedPropertyAccessException, and three methods here read it.
     */
    private lateinit var cardRechargeOptionSelected: CardRechargeOption
    /**
     * Stays null until a tax fetch succeeds or setRechargeTaxes is called.
     */
    private var rechargeTaxes: RechargeTaxResponse? = null
    /**
     * Every outcome of the debit-payments request posts a value here, so observers see either the
     * cards, an empty list or an ErrorEvent.
     */
    private val savedCards = MutableLiveData<Event<List<SavedCard>>>()

    /**
     * Starts as loading, so the screen shows a loader until fetchAllData publishes a state.
     */
    private val _uiState =
        mutableStateOf<State<RechargePaymentUiState>>(LoadingState(loading = true))
    val uiState: State<RechargePaymentUiState>
        get() = _uiState.value
    private fun updateUiState(state: State<RechargePaymentUiState>) {
        _uiState.value = state
    }

    fun clearSelectedCardRecharge() {
        viewModelScope.launch {
            protoDataStoreRepository.clearCardRecharge()
        }
    }

    fun fetchAllData(
        selectedService: ServiceModel,
        isPostpaid: Boolean,
        isSuspended: Boolean,
        position: Int
    ) {
        // Both async blocks write into the same rechargePaymentContent and uiState. Any failure
        // sets an ErrorState, and the SuccessState at the end is then not set after awaitAll.
        viewModelScope.launch {

            // Every updateUiState call in the deferreds stores a new object, so the identity check
            // below detects any error set during this run.
            val stateBeforeRequests = _uiState.value
            // A failed request leaves its field on this object unset.
            val rechargePaymentContent = RechargePaymentContent()
            val debitPaymentsDeferred = async {
                when (val result = cardRechargeModel.getDebitPayments(
                    selectedService.serviceId
                )) {
                    is SuccessResult -> {
                        rechargePaymentContent.debitPaymentInfo = result.data
                        savedCards.value = DataEvent(result.data)
                    }
                    is LoadingResult -> {
                        // A LoadingResult at this point is treated as a failure, with a default
                        // ErrorState and no cards.
                        savedCards.value = DataEvent(emptyList())
                        updateUiState(ErrorState())
                    }
                    is ExceptionResult -> {
                        updateUiState(
                            ErrorState(
                                code = result.error.code,
                                message = result.error.message
                            )
                        )
                        // The event carries the fixed code 209 rather than the exception's code,
                        // while the UI state keeps the exception's code and message.
                        savedCards.value = ErrorEvent(209)
                    }
                    is ErrorResult -> {
                        // The server's code and message go to both the saved-cards event and the
                        // UI state.
                        savedCards.value = ErrorEvent(result.code, result.message)
                        updateUiState(
                            ErrorState(
                                code = result.code,
                                message = result.message
                            )
                        )
                    }
                }
            }

            // The request is built from the selected option's id, so that option must be set
            // before this call.
            val rechargeTaxesDeferred = async {
                when (val result = cardRechargeModel.getRechargeTaxes(
                    selectedService.serviceId,
                    createRechargeRequest(cardRechargeOptionSelected.id)
                )) {
                    is SuccessResult -> {
                        rechargePaymentContent.rechargeTaxes = result.data
                        // Storing the data in the field as well lets getRechargeTaxes return it
                        // after the screen state is built.
                        setRechargeTaxes(result.data)
                    }
                    is LoadingResult -> {
                        // As with debit payments, a LoadingResult is published as a default
                        // ErrorState.
                        updateUiState(ErrorState())
                    }
                    is ExceptionResult -> {
                        updateUiState(
                            ErrorState(
                                code = result.error.code,
                                message = result.error.message
                            )
                        )
                    }
                    is ErrorResult -> {
                        updateUiState(
                            ErrorState(
                                code = result.code,
                                message = result.message
                            )
                        )
                    }
                }
            }

            // Both requests run concurrently; the content is published once both have finished.
            awaitAll(debitPaymentsDeferred, rechargeTaxesDeferred)

            // A service that is not a MobileService passes a null line number to the check.
            val isHomePostpaidItem =
                ServiceUtils.matches(
                    (selectedService as? MobileService)?.lineNumber,
                    isPostpaid,
                    isSuspended
                )
            // lastSelectedIndex carries the caller's position through unchanged.
            val contentState =
                RechargePaymentUiState(
                    false,
                    false,
                    content = rechargePaymentContent,
                    isHomePostpaidItem = isHomePostpaidItem,
                    lastSelectedIndex = position
                )

            // This runs after both deferreds finish, and only when neither of them set an ErrorState.
            if (_uiState.value === stateBeforeRequests) {
                // For example, if the tax request returns an ErrorResult, _uiState holds a new
                // ErrorState, the identity check fails, and that error stays visible.
                updateUiState(SuccessState(data = contentState))
            }
        }
    }

    /**
     * Throws if no option has been selected yet.
     */
    fun getSelectedCardRechargeOption(): CardRechargeOption {
        return cardRechargeOptionSelected
    }

    /**
     * Saves the option id, the service id and the formatted credit amount. The save runs in a
     * coroutine, so this returns before it finishes.
     */
    fun setSelectedCardRecharge(currentServiceId: String) {
        viewModelScope.launch {
            protoDataStoreRepository.saveCardRecharge(
                cardRechargeOptionSelected.id,
                currentServiceId,
                cardRechargeOptionSelected.creditAmount.formatted
            )
        }
    }

    /**
     * Passing null clears the stored taxes.
     */
    fun setRechargeTaxes(rechargeTaxesResponse: RechargeTaxResponse?) {
        this.rechargeTaxes = rechargeTaxesResponse
    }

    fun setSelectedCardRechargeOption(cardRechargeOption: CardRechargeOption) {
        this.cardRechargeOptionSelected = cardRechargeOption
    }

    /**
     * Callers get the mutable LiveData itself, not a read-only view.
     */
    fun getSavedCards(): MutableLiveData<Event<List<SavedCard>>> {
        return savedCards
    }

    fun createRechargeRequest(rechargeId: String): RechargeRequest {
        return RechargeRequest(rechargeId)
    }

    /**
     * Returns null until taxes have been fetched or set.
     */
    fun getRechargeTaxes() = rechargeTaxes

    fun updateCardAmount(element: String, cardAmount: BigDecimal) {
        // BigDecimal.toString keeps the scale, so 150.50 is sent as "150.50". Values with a
        // negative scale come out in exponent form, such as "1E+3".
        interactor.setCardAmount(element, cardAmount.toString())
    }
}
