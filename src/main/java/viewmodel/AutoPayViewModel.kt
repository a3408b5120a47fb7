/*
 * Builds a monthly autopay request from the line, saved card, recharge and first date kept by
 * initialize, and sends it with the typed security code. initialize must return true before any
 * other call, because the lateinit fields it sets are read by the card, code, payment and tracking
 * methods. Each payWithCvv call returns its own LiveData, which starts at loading and then
 * receives one mapped outcome.
 */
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
import app.creditcard.CreditCardBrands
import app.model.MobileService
import app.payment5.AutoPayDataSource
import app.util.date.DateUtils
import ar.com.zalvafen.galnorix.api.model.AutoPayCardData
import ar.com.zalvafen.galnorix.api.model.AutoPayRechargeDetail
import ar.com.zalvafen.galnorix.api.model.AutoPayRechargeType
import ar.com.zalvafen.galnorix.api.model.AutoPayRequest
import ar.com.zalvafen.galnorix.api.model.AutoPayResponse
import ar.com.zalvafen.galnorix.api.model.CardRechargeOption
import ar.com.zalvafen.galnorix.api.model.PaymentMethodDebit
import common.EmptyState
import common.ErrorState
import common.LoadingState
import common.ServiceErrorState
import common.State
import common.SuccessState
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * View model of the view-based autopay's security code step: schedules the chosen recharge on the
 * chosen day of each month, paid with the saved card and the code typed.
 */
class AutoPayViewModel(private val repository: AutoPayDataSource) : ViewModel() {

    private val tracker = AnalyticsTracker("codigo de seguridad", "recarga programada")
    /**
     * These are lateinit, so reading them before a successful initialize throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mobileService: MobileService
    private lateinit var card: PaymentMethodDebit
    private lateinit var rechargeOption: CardRechargeOption
    private var scheduleDate: Long = 0

    /**
     * Keeps the line, card, recharge and first date; false when the card or the recharge is
     * missing.
     */
    fun initialize(service: MobileService, card: PaymentMethodDebit?, recharge: CardRechargeOption?, date: Long): Boolean {
        // Returning here happens before anything is stored, so a false result leaves every field
        // unset, the line included.
        if (card == null || recharge == null) return false
        mobileService = service
        this.card = card
        rechargeOption = recharge
        scheduleDate = date
        return true
    }

    fun card(): PaymentMethodDebit = card

    fun rechargeOption(): CardRechargeOption = rechargeOption

    fun scheduleDate(): Long = scheduleDate

    /** The day of the month the recharge is scheduled on, which the success screen names. */
    fun purchaseResult(): Int = Calendar.getInstance().apply { timeInMillis = scheduleDate }.get(Calendar.DAY_OF_MONTH)

    /**
     * Both the code length and its validity depend on the stored card's brand, so they follow the
     * card chosen before this step.
     */
    fun cvvLength(): Int = CreditCardBrands.getMaxCcvLength(card.brand)

    fun isCvvValid(cvv: String): Boolean = CreditCardBrands.isCcvValid(card.brand, cvv)

    fun payWithCvv(cvv: String): LiveData<State<AutoPayResponse>> {
        // The LiveData is created already holding loading, so a caller that observes it right
        // after the return sees loading first.
        val result = MutableLiveData<State<AutoPayResponse>>(LoadingState(true))
        // The amount is the option's raw credit value rather than its formatted text. The detail
        // carries the first date as dd/MM/yyyy and, as recurrency, the day of the month from
        // purchaseResult; for example, a first date on the 15th gives recurrency "15".
        val request = AutoPayRequest(
            amount = rechargeOption.creditAmount.value,
            type = AutoPayRechargeType.SCHEDULE_MONTHLY,
            detail = AutoPayRechargeDetail(
                date = DateUtils.format(DateUtils.fromMillis(scheduleDate), "dd/MM/yyyy"),
                recurrency = purchaseResult().toString()
            ),
            cardData = AutoPayCardData(id = card.id, securityCode = cvv)
        )
        // The request is built before launching, so the coroutine sends the code passed in this
        // call.
        viewModelScope.launch {
            // The response is mapped the same way as elsewhere: the success body, a service error
            // with code and message, empty, or a network failure wrapped as an exception.
            result.value = when (val response = repository.createAutoPay(mobileService.serviceId, request)) {
                is SuccessResponse -> SuccessState(response.body)
                is ApiError -> ServiceErrorState(response.error.code, response.error.message)
                is ApiEmpty -> EmptyState()
                is NetworkErrorResponse -> ErrorState(Exception(response.errorMessage))
            }
        }
        return result
    }

    fun onViewsReady() = tracker.trackScreen()

    fun onPayButtonClicked(element: String) = tracker.trackUIInteraction(element)

    /**
     * The tracker's message becomes the recharge's formatted amount, for the events tracked after
     * the code is confirmed.
     */
    fun onCvvConfirmed() = tracker.setMessage(rechargeOption.creditAmount.formatted)

    fun onBackSelected() = tracker.trackBackInteraction()
}
