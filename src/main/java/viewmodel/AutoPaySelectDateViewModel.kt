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
import app.recharge5.RechargeApi
import app.recharge5.RechargeService
import common.EmptyState
import common.ErrorState
import common.LoadingState
import common.ServiceErrorState
import common.State
import common.SuccessState
import kotlinx.coroutines.launch
import app.model.MobileService
import app.util.date.DateUtils
import ar.com.zalvafen.galnorix.api.model.CardRechargeOption
import ar.com.zalvafen.galnorix.api.model.PaymentMethodDebit
import ar.com.zalvafen.galnorix.view.model.AutoPayViewConfig

/**
 * View model of the view-based autopay scheduling flow that its steps share: the line, the step
 * shown, the recharge and date chosen before (a retried schedule), loading and service errors.
 */
class AutoPaySelectDateViewModel(private val rechargeService: RechargeApi = RechargeService()) : ViewModel() {

    private val tracker = AnalyticsTracker("", "recarga programada")
    private val loadingData = MutableLiveData<Boolean>()
    private val viewConfigData = MutableLiveData<AutoPayViewConfig>()
    private val serviceErrorData = MutableLiveData<Unit>()
    val loading: LiveData<Boolean> = loadingData
    val viewConfig: LiveData<AutoPayViewConfig> = viewConfigData
    val serviceError: LiveData<Unit> = serviceErrorData
    val errorConfig = ErrorConfig("recarga programada")
    private val rechargeOptionsData = MutableLiveData<State<List<CardRechargeOption>>>()
    val rechargeOptions: LiveData<State<List<CardRechargeOption>>> = rechargeOptionsData
    private var shownOptions: List<CardRechargeOption> = emptyList()

    private var mobileService: MobileService? = null
    private var rechargeOption: CardRechargeOption? = null
    private var rechargeDate: Long = 0
    private var confirmedDate: String? = null
    private var cards: List<PaymentMethodDebit> = emptyList()
    private var paymentMethod: PaymentMethodDebit? = null

    /**
     * Keeps the line and loads the amounts it can schedule.
     */
    fun setMobileService(service: MobileService) {
        mobileService = service
        rechargeOptionsData.value = LoadingState(true)
        viewModelScope.launch {
            rechargeOptionsData.value = when (val response = rechargeService.getCardRechargeOptions(service.serviceId, service.market, "programada")) {
                is SuccessResponse -> SuccessState(response.body.rechargeOptions)
                is ApiError -> ServiceErrorState(response.error.code, response.error.message)
                is ApiEmpty -> EmptyState()
                is NetworkErrorResponse -> ErrorState(Exception(response.errorMessage))
            }
        }
    }

    /** The recharge chosen, as the detail step shows it. */
    fun selectedOption(): CardRechargeOption = rechargeOption!!

    /** The line the schedule is for. */
    fun selectedLine() = SelectedLine(mobileService?.serviceId.orEmpty())

    /** The day of each month the recharge is made on. */
    fun scheduledDay(): String =
        java.util.Calendar.getInstance().apply { timeInMillis = rechargeDate }.get(java.util.Calendar.DAY_OF_MONTH).toString()

    /** The first recharge's date, as the date step confirmed it. */
    fun detailText(): String = confirmedDate ?: getSelectedDate().orEmpty()

    fun setViewConfig(config: AutoPayViewConfig) = setAutoPayViewConfig(config)

    fun onViewReady() = tracker.trackScreen()

    fun onBackNavigation() = tracker.trackBackInteraction()

    fun trackButtonClick(element: String) = tracker.trackUIInteraction(element)

    fun setRechargeOptions(options: List<CardRechargeOption>) {
        shownOptions = options
    }

    fun selectRecharge(option: CardRechargeOption) {
        rechargeOption = option
    }

    fun onRechargeSelected(position: Int, options: List<CardRechargeOption>) =
        tracker.trackUIInteraction(options[position].creditAmount.formatted)

    fun onRechargeOptionsShown() = tracker.trackScreen()

    /** Back from the first step leaves the flow. */
    fun onFlowExit() = tracker.trackBackInteraction()

    fun updateViewConfig(config: AutoPayViewConfig) = setAutoPayViewConfig(config)

    fun showLoading() {
        loadingData.value = true
    }

    fun hideLoading() {
        loadingData.value = false
    }

    fun showRechargeOptionsError() {
        serviceErrorData.value = Unit
    }

    /**
     * Keeps a recharge and date chosen before; true when both are there, so the flow opens on the
     * recharge's detail.
     */
    fun loadPreselectedRecharge(option: CardRechargeOption?, date: Long): Boolean {
        if (option == null || date <= 0) return false
        rechargeOption = option
        rechargeDate = date
        return true
    }

    fun setAutoPayViewConfig(config: AutoPayViewConfig) {
        viewConfigData.value = config
    }

    fun updateSelectedDate(dateInMillis: Long) {
        rechargeDate = dateInMillis
    }

    /** The first day chosen, as the date step shows it; null until one is picked. */
    fun getSelectedDate(): String? =
        rechargeDate.takeIf { it > 0 }?.let { DateUtils.format(DateUtils.fromMillis(it), "dd/MM/yyyy") }

    fun setConfirmedDate(date: String) {
        confirmedDate = date
    }

    /** Back from the date step leaves the schedule as it was. */
    fun canceledAutoPay() = tracker.trackBackInteraction()

    fun trackInfoLoaded() = tracker.trackScreen()

    fun trackInteraction(element: String) = tracker.trackUIInteraction(element)

    /** The date picker shown (cancelled false) or cancelled (true). */
    fun jointCargaInfo(element: String, cancelled: Boolean) {
        if (cancelled) tracker.trackModalUiInteraction("cancelar", element) else tracker.trackModalScreenShown(element)
    }

    fun trackScreen(screenName: String) {
        tracker.setScreenName(screenName)
        tracker.trackScreen()
    }

    /** The card step: whether the line is known, or the account's own line stands for it. */
    fun hasSelectedAccount(): Boolean = mobileService != null

    /** The line's saved cards, as the card step lists them; loaded by loadPaymentMethods. */
    val paymentMethods: List<PaymentMethodDebit> get() = cards

    /** The card picked in the card step (Continue is enabled only once one is). */
    val selectedPaymentMethod: PaymentMethodDebit get() = paymentMethod!!

    /** The first recharge's date, in milliseconds. */
    fun selectedDate(): Long = rechargeDate

    fun loadPaymentMethods(line: String): LiveData<State<List<PaymentMethodDebit>>> {
        val data = MutableLiveData<State<List<PaymentMethodDebit>>>(LoadingState(true))
        viewModelScope.launch {
            data.value = when (val response = rechargeService.getSavedCards(line)) {
                is SuccessResponse -> SuccessState(response.body.map { PaymentMethodDebit(it.id, it.brand, "", it.number, it.cardType?.name.orEmpty()) }.also { cards = it })
                is ApiError -> ServiceErrorState(response.error.code, response.error.message)
                is ApiEmpty -> EmptyState()
                is NetworkErrorResponse -> ErrorState(Exception(response.errorMessage))
            }
        }
        return data
    }

    fun selectPaymentMethod(card: PaymentMethodDebit) {
        paymentMethod = card
    }

    fun onPaymentMethodsShown() = tracker.trackScreen()

    fun setInfoMessage(message: String) = tracker.setMessage(message)

    fun onActionClicked(element: String) = tracker.trackUIInteraction(element)

    fun onAddCardClicked(element: String) = tracker.trackUIInteraction(element)

    fun onBackPressed() = tracker.trackBackInteraction()

    /** A line as the steps name it. */
    data class SelectedLine(val number: String) {
        fun displayText(): String = number
    }

    /**
     * The screen that service errors are reported under.
     */
    data class ErrorConfig(val screen: String)
}
