package viewmodel

import analytics2.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.model.MobileService
import app.recharge5.RechargeApi
import app.recharge5.RechargeService
import ar.com.zalvafen.galnorix.api.model.PaymentMethodDebit
import ar.com.zalvafen.galnorix.api.model.RechargeCardData
import ar.com.zalvafen.galnorix.api.model.RechargeRequest
import ar.com.zalvafen.galnorix.api.model.RechargeResponse
import ar.com.zalvafen.galnorix.api.model.RechargeTaxResponse
import ar.com.zalvafen.galnorix.api.model.SavedCard
import ar.com.zalvafen.galnorix.api.model.SavedType
import common.ApiErrorState
import common.ErrorState
import common.LoadingState
import common.NoConnectionState
import common.State
import common.SuccessState
import kotlinx.coroutines.launch
import states.LoadedState
import java.math.BigDecimal

/**
 * View model of the older card recharge's payment selection (view/recharge/RechargePaymentSelectionActivity):
 * the line's saved cards and the recharge's taxes, the card picked, and the recharge paid with it and its
 * security code, through the recharge service. The screen that extends the selection builds it with the
 * recharge option's id.
 */
class RechargeViewModel(
    private val rechargeId: String,
    private val rechargeService: RechargeApi = RechargeService(),
) : ViewModel() {

    private val tracker = AnalyticsTracker("medios de pago", "recarga con tarjeta")
    private val loadingData = MutableLiveData<Boolean>()
    private val taxData = MutableLiveData<State<RechargeTaxResponse>>()
    private val paymentMethodsData = MutableLiveData<State<List<PaymentMethodDebit>>>()
    private val rechargeData = MutableLiveData<State<RechargeResponse>>()
    val loading: LiveData<Boolean> = loadingData
    val taxState: LiveData<State<RechargeTaxResponse>> = taxData
    val fetchPaymentMethodsState: LiveData<State<List<PaymentMethodDebit>>> = paymentMethodsData
    val rechargeState: LiveData<State<RechargeResponse>> = rechargeData

    private var mobileService: MobileService? = null
    private var lineNumber: String = ""
    private var savedCards: List<SavedCard> = emptyList()
    private var selectedPaymentMethod: PaymentMethodDebit? = null
    private var rechargeValue: BigDecimal = BigDecimal.ZERO

    /** The recharge's taxes, once taxState is loaded. */
    lateinit var taxResponse: RechargeTaxResponse
        private set

    fun updateMobileService(service: MobileService) {
        mobileService = service
    }

    /** A recharge can be paid once a saved card is picked. */
    fun isRechargeAllowed(): Boolean = selectedPaymentMethod != null

    /**
     * Loads the line's saved cards and the recharge's taxes; loading is true until both have answered.
     */
    fun fetchPaymentHistory(phoneNumber: String) {
        lineNumber = phoneNumber
        viewModelScope.launch {
            loadingData.value = true
            loadSavedCards()
            taxData.value = when (val response = rechargeService.postRechargeTax(phoneNumber, RechargeRequest(idRecharge = rechargeId))) {
                is SuccessResponse -> LoadedState(response.body.also { taxResponse = it })
                is ApiError -> ApiErrorState(response.error.code, response.error.message)
                is NetworkErrorResponse -> ApiErrorState(response.errorCode, response.errorMessage)
                is ApiEmpty -> ApiErrorState(204, response.message)
            }
            loadingData.value = false
        }
    }

    /** Loads the line's saved cards again (the error screens' retry). */
    fun fetchPaymentMethods() {
        viewModelScope.launch { loadSavedCards() }
    }

    private suspend fun loadSavedCards() {
        paymentMethodsData.value = when (val response = rechargeService.getSavedCards(lineNumber)) {
            is SuccessResponse -> LoadedState(response.body.also { savedCards = it }.map { it.toPaymentMethod() })
            is ApiEmpty -> LoadedState(emptyList<PaymentMethodDebit>().also { savedCards = emptyList() })
            is ApiError -> ApiErrorState(response.error.code, response.error.message)
            is NetworkErrorResponse -> ApiErrorState(response.errorCode, response.errorMessage)
        }
    }

    private fun SavedCard.toPaymentMethod() =
        PaymentMethodDebit(id, brand, "", number, cardType?.name.orEmpty(), isExpired)

    fun isTaxesLoaded(): Boolean = taxData.value is LoadedState

    fun initializePaymentFlow(rechargeValue: BigDecimal, rechargeHasBenefit: Boolean, rechargeIsBestDeal: Boolean) {
        this.rechargeValue = rechargeValue
        tracker.setOperationName(operationName(rechargeHasBenefit, rechargeIsBestDeal))
    }

    private fun operationName(hasBenefit: Boolean, isBestDeal: Boolean) =
        if (isBestDeal) "mejor oferta" else if (hasBenefit) "con beneficio" else "recarga"

    /** The total due is known only from the taxes, so the card recharge does not go on without them. */
    fun canContinueWithoutTaxes(): Boolean = false

    fun isTotalDueDifferent(): Boolean = isTaxesLoaded() && taxResponse.isDueDiffers

    /** The recharge costs nothing to pay: its total due (its value, while the taxes are unknown) is zero. */
    fun isRechargeZeroDue(): Boolean = (if (isTaxesLoaded()) taxResponse.totalDue.value else rechargeValue).signum() == 0

    /** The saved cards that the line keeps for recharges. */
    fun filterPaymentMethodsByEnabledFeature(): List<PaymentMethodDebit> =
        savedCards.filter { SavedType.RECHARGE in it.savedType }.map { it.toPaymentMethod() }

    fun createPaymentParams(paymentMethod: PaymentMethodDebit) {
        selectedPaymentMethod = paymentMethod
    }

    /** Pays the recharge with the picked card and its security code. */
    fun createRecharge(phoneNumber: String, securityCode: String) {
        val cardData = RechargeCardData(rechargeId, selectedPaymentMethod?.id, null, null, null, securityCode, false)
        viewModelScope.launch {
            rechargeData.value = LoadingState(true)
            rechargeData.value = when (val response = rechargeService.postCardRecharge(phoneNumber, cardData)) {
                is SuccessResponse -> SuccessState(response.body, phoneNumber)
                is ApiError -> NoConnectionState(response.error)
                is NetworkErrorResponse -> ErrorState(Exception(response.errorMessage))
                is ApiEmpty -> ErrorState()
            }
        }
    }

    /** The reason the card list was skipped, reported with the screen's next events. */
    fun setPayMethodsPError(message: String) = tracker.setMessage(message)

    fun resetError() = tracker.setMessage(null)

    fun recordPaymentErrorData(searchType: Int, path: String, errorFlow: String?) =
        tracker.trackAppError(searchType, path, errorFlow)

    fun recordRechargeErrorData(code: Int, description: String, message: String?) =
        tracker.trackAppError(code, description, message)

    fun recordPaymentMethodsErrorData(code: Int, description: String, message: String?) =
        tracker.trackAppError(code, description, message)

    fun pushRecordPayMethodsPAddCardCommonData() = tracker.trackUIInteraction("agregar tarjeta")

    fun recordEventsPaySuccessData(number: String, rechargeResponse: RechargeResponse, isWithBenefit: Boolean, isBestDeal: Boolean) {
        tracker.setOperationName(operationName(isWithBenefit, isBestDeal))
        tracker.trackOperationSuccess(
            amount = rechargeResponse.recharge.value.toDouble(),
            itemId = rechargeId,
            paymentMethod = selectedPaymentMethod?.brand?.name,
        )
    }

    fun getTextTracking(element: String) = tracker.trackUIInteraction(element)

    fun setupPaymentOption(title: String) = tracker.trackUIInteraction(title)

    fun logSelectPaymentEventInfo() = tracker.trackScreen()
}
