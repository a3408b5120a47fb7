package recharge2

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.ApiResponse2
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.lifecycle.LoginWrapper
import app.model.MobileService
import app.payment5.RechargeDataSource
import app.recharge.options.resolveFlag
import app.recharge.payment.RechargeNavigationEvent
import app.recharge.payment.RechargePaymentScreenUiState
import app.recharge.payment.SavedCardsUiState
import app.recharge.tracking.CardRechargeAnalytics2
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.galnorix.api.model.IRechargeOption
import ar.com.zalvafen.galnorix.api.model.RechargeRequest
import ar.com.zalvafen.galnorix.api.model.RechargeTaxResponse
import ar.com.zalvafen.galnorix.api.model.SavedCard
import ar.com.zalvafen.galnorix.view.model.PaymentOptionType
import ar.com.zalvafen.login.extensions.launchDeferred
import datastore.proto.RechargeRepository
import java.math.BigDecimal
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import recharge3.RechargePaymentConfig

/**
 * Screen model for paying a recharge: it loads the recharge option, saved cards and taxes, exposes
 * the result as Compose state, and sends one-shot navigation events for the chosen payment method.
 */
class RechargePaymentViewModel(
    private val cardRechargeModel: RechargeDataSource,
    private val protoDataStoreRepository: RechargeRepository,
    private val interactor: CardRechargeAnalytics2
) : BaseViewModel2(interactor) {

    /**
     * No replay and no buffer are configured, so emit suspends until current collectors take the
     * event, and an event sent while nothing collects is lost rather than kept for later.
     */
    private val _paymentFlow = MutableSharedFlow<RechargeNavigationEvent>()
    val paymentFlow: SharedFlow<RechargeNavigationEvent> = _paymentFlow.asSharedFlow()

    /**
     * Set by fetchAllData and read when the option is saved locally, so a save before the first
     * fetch stores the fallback name instead.
     */
    private var selectedServiceName: String? = null

    // Payment type requested before the data was loaded; handled once fetchAllData completes.
    private var selectedPaymentType: PaymentOptionType? = null
    /**
     * Compose-backed state, so reading uiState from a composable recomposes on each setState; it
     * starts as loading until fetchAllData finishes.
     */
    private val _state = mutableStateOf<BasicResponse<RechargePaymentScreenUiState>>(BasicLoading(true))

    val uiState: BasicResponse<RechargePaymentScreenUiState>
        get() = _state.value

    /**
     * Acts only once loading has succeeded and the loaded state holds a recharge option; in any
     * other state it does nothing.
     */
    fun restoreSelectedRechargeOption() {
        val state = _state.value
        if (state !is BasicSuccessResponse) return
        val option = state.body.rechargeOption ?: return
        saveRechargeOptionToLocalStore(option)
    }

    /**
     * Launched on viewModelScope so callers never wait on the store; it stores the option id, the
     * current service name and the formatted credit amount.
     */
    private fun saveRechargeOptionToLocalStore(option: IRechargeOption) {
        viewModelScope.launch {
            protoDataStoreRepository.saveRecharge(option.id, selectedServiceName ?: "", option.creditAmount.formatted)
        }
    }

    private fun setState(state: BasicResponse<RechargePaymentScreenUiState>) {
        _state.value = state
    }

    /**
     * The fallback code 999 with txt covers any response that is not one of the three listed
     * failure types, such as a success passed in by mistake; the callers in fetchAllData pass an
     * empty txt.
     */
    private fun mapResultToState(
        result: ApiResponse2<*>,
        txt: String
    ): BasicErrorResponse<RechargePaymentScreenUiState> =
        when (result) {
            is ApiEmpty -> BasicErrorResponse()
            is ApiError -> {
                BasicErrorResponse(result.error.code, result.error.message)
            }
            is NetworkErrorResponse -> {
                BasicErrorResponse(result.errorCode, result.errorMessage)
            }
            else -> {
                BasicErrorResponse(999, txt)
            }
        }

    fun getSelectedServiceName(): String? = selectedServiceName

    /**
     * Nothing is stored here: the amount is only turned into text with BigDecimal.toString, so
     * 1500.50 is sent as "1500.50", and reported to analytics with the element.
     */
    fun saveCardAmount(element: String, cardAmount: BigDecimal) {
        val amount: String = cardAmount.toString()
        interactor.trackOverlayClick(element, amount)
    }

    fun clearSelectedRechargeOption() {
        viewModelScope.launch {
            protoDataStoreRepository.clearRecharge()
        }
    }


    /**
     * Maps a payment type to its navigation event. Both card types share one branch and differ
     * only in the ppayCard flag. Any non-null card list, including an empty one, leads to the
     * saved-cards screen with the taxes, and only a null list leads to adding a card.
     */
    private fun resolvePaymentState(
        type: PaymentOptionType,
        savedCardsState: SavedCardsUiState,
        response: RechargeTaxResponse
    ): RechargeNavigationEvent {
        return when (type) {
            PaymentOptionType.MERCADO_PAGO -> RechargeNavigationEvent.OnNavigateToMercadoPago
            PaymentOptionType.PERSONAL_PAY -> RechargeNavigationEvent.OnNavigateToPPay
            PaymentOptionType.CREDIT_CARD, PaymentOptionType.PERSONAL_PAY_CARD -> {
                val ppayCard = type == PaymentOptionType.PERSONAL_PAY_CARD
                if (savedCardsState.content != null) {
                    RechargeNavigationEvent.OnNavigateToSavedCards(
                        savedCardsState.content,
                        ppayCard,
                        response
                    )
                } else {
                    RechargeNavigationEvent.OnNavigateToAddCard(ppayCard)
                }
            }
        }
    }

    /**
     * Failures are checked in a fixed order: a failed option load wins over a failed tax load, and
     * either one replaces the state with an error. Saved cards never fail the screen; their
     * failure is kept inside the successful state.
     */
    fun fetchAllData(
        selectedService: MobileService,
        selectedOption: IRechargeOption?,
        rechargeId: String?,
        flowConfig: RechargePaymentConfig
    ) {
        // Assigned before the launch so saves made while loading already use this service.
        selectedServiceName = selectedService.serviceId

        launchDeferred(viewModelScope, LoginWrapper.scope.coroutineContext, GalnorixApplication.scope.coroutineContext) {
            val (detailOptionResponse, savedCardsResponse, rechargeTaxResponse) = fetchAllPaymentData(
                selectedService,
                selectedOption,
                rechargeId
            )

            if (detailOptionResponse !is SuccessResponse) {
                setState(mapResultToState(detailOptionResponse, ""))
                return@launchDeferred
            }

            if (rechargeTaxResponse !is SuccessResponse) {
                setState(mapResultToState(rechargeTaxResponse, ""))
                return@launchDeferred
            }

            // When the option came from the server by id, it is persisted here. An option the
            // caller passed in is not saved by this path.
            if (rechargeId != null) {
                saveRechargeOptionToLocalStore(detailOptionResponse.body)
            }

            // The when lists four response types with no else branch, and an empty response
            // becomes an empty card list rather than an error.
            val savedCardsState = when (savedCardsResponse) {
                is SuccessResponse -> SavedCardsUiState(content = savedCardsResponse.body)
                is ApiEmpty -> SavedCardsUiState(content = emptyList())
                is ApiError -> SavedCardsUiState(error = savedCardsResponse.error.message)
                is NetworkErrorResponse -> SavedCardsUiState(error = savedCardsResponse.errorMessage)
            }

            // A payment type requested before loading finished is resolved against the fresh data
            // and emitted before the success state is set, then cleared so it fires once.
            selectedPaymentType?.let { type ->
                val event = resolvePaymentState(type, savedCardsState, rechargeTaxResponse.body)
                _paymentFlow.emit(event)
                selectedPaymentType = null
            }

            // The three payment flags depend on the service market through resolveFlag, while the
            // Mercado Pago flag and the cashback percentage come from the config unchanged.
            val state = RechargePaymentScreenUiState(
                rechargeOption = detailOptionResponse.body,
                savedCardsState = savedCardsState,
                taxes = rechargeTaxResponse.body,
                isPPayFlowEnabled = resolveFlag(
                    selectedService.market,
                    flowConfig.isPPayFlowEnabledForFixedPrice,
                    flowConfig.isPPayFlowEnabledForPrepaid
                ),
                isPPayCardsFlowEnabled = resolveFlag(
                    selectedService.market,
                    flowConfig.isPPayCardFlowEnabledForFixedPrice,
                    flowConfig.isPPayCardFlowEnabledForPrepaid
                ),
                isCreditCardFlowEnabled = resolveFlag(
                    selectedService.market,
                    flowConfig.isCreditCardFlowEnabledForFixedPrice,
                    flowConfig.isCreditCardFlowEnabledForPrepaid
                ),
                isMercadoPagoFlowEnabled = flowConfig.isMercadoPagoFlowEnabled,
                cashbackPercentage = flowConfig.cashBackPercentage
            )

            setState(BasicSuccessResponse(body = state))
        }
    }

    /**
     * Holds the three raw responses so fetchAllData can destructure them in one step.
     */
    data class FetchedData(
        val detailResponse: ApiResponse2<out IRechargeOption>,
        val cardsResponse: ApiResponse2<out List<SavedCard>>,
        val taxesResponse: ApiResponse2<RechargeTaxResponse>
    )

    /**
     * The three requests run concurrently inside coroutineScope, so an exception in one cancels
     * the others and is rethrown to the caller. Precondition: when rechargeId is null,
     * selectedOption must be non-null, or the !! assertions throw.
     */
    private suspend fun fetchAllPaymentData(
        selectedService: MobileService,
        selectedOption: IRechargeOption?,
        rechargeId: String?
    ): FetchedData = coroutineScope {
        /**
         * With no rechargeId the caller's option is wrapped in an already-completed deferred, so
         * awaiting it below does not make any request.
         */
        val detailOptionDeferred = if (rechargeId != null) {
            async {
                cardRechargeModel.getRtdRechargeOption(
                    selectedService.serviceId,
                    selectedService.market,
                    rechargeId
                )
            }
        } else {
            CompletableDeferred(SuccessResponse(body = selectedOption!!))
        }

        val savedCardsDeferred = async {
            cardRechargeModel.getSavedCards(selectedService.serviceId)
        }

        val rechargeTaxesDeferred = async {
            // rechargeId takes priority, so with rechargeId "A" and an option whose id is "B" the
            // taxes are requested for "A".
            val id = rechargeId ?: selectedOption!!.id
            val rechargeRequest = buildRechargeRequest(id)
            cardRechargeModel.getRechargeTax(selectedService.serviceId, rechargeRequest)
        }

        /**
         * The awaits run in sequence, but all three requests are already running, so the total
         * wait is about as long as the slowest request.
         */
        FetchedData(
            detailOptionDeferred.await(),
            savedCardsDeferred.await(),
            rechargeTaxesDeferred.await()
        )
    }

    fun buildRechargeRequest(rechargeId: String): RechargeRequest =
        RechargeRequest(idRecharge = rechargeId)

    /**
     * When data is already loaded the event is emitted at once. Otherwise the type is stored for
     * fetchAllData, and a later call before loading ends replaces the earlier type.
     */
    fun handleIncomingPaymentIntent(type: PaymentOptionType) {
        viewModelScope.launch {
            when (val state = _state.value) {
                is BasicSuccessResponse -> {
                    val data = state.body
                    val event = resolvePaymentState(type, data.savedCardsState, data.taxes)
                    _paymentFlow.emit(event)
                }

                else -> {
                    selectedPaymentType = type
                }
            }
        }
    }


}
