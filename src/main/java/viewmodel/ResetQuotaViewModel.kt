package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.logging.Logger
import app.model.MobileService
import android.os.Bundle
import ar.com.zalvafen.galnorix.api.model.Billing
import ar.com.zalvafen.galnorix.api.model.QuotaReset
import ar.com.zalvafen.galnorix.api.model.QuotaResponse
import ar.com.zalvafen.galnorix.api.service.billing.BillingRepository
import ar.com.zalvafen.galnorix.api.service.billing.BillingService
import kotlinx.coroutines.launch
import label.ConfirmLabel
import mapper.QuotaMapper
import usecase.QuotaUseCase
import w9.LoadingState
import w9.State
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The confirm step of a quota reset purchase: the chosen quota and line, the bill cycle that a
 * cycle-long quota lasts for, and the purchase itself, made when the confirm button's input comes.
 */
class ResetQuotaViewModel(
    private val quotaUseCase: QuotaUseCase,
    private val confirmLabel: ConfirmLabel,
    private val billingRepository: BillingRepository = BillingService(),
    private val mapper: QuotaMapper = QuotaMapper(),
) : ViewModel() {

    /** The purchase's flow, which the terms and the error screens are opened with. */
    class Options(private val token: String) {
        fun token(): String = token
    }

    class Line(private val number: String) {
        fun number(): String = number
    }

    private lateinit var quota: QuotaReset
    private lateinit var line: Line
    private var customerId: String = ""
    private var cycleStart: Date? = null
    private val options = Options(FLOW)
    private val purchaseState = MutableLiveData<State<QuotaResponse>>()
    private val billingState = MutableLiveData<State<Billing>>()

    fun selectedQuota(): QuotaReset = quota

    fun selectedLine(): Line = line

    fun options(): Options = options

    /** Sets up the purchase of the quota for the line; nothing is bought until it is confirmed. */
    fun purchase(service: MobileService, customerId: String, quota: QuotaReset) {
        this.quota = quota
        this.line = Line(service.serviceId)
        this.customerId = customerId
    }

    /** An input of the screen (a tapped text); the confirm button's confirms the purchase. */
    fun setInput(input: String) {
        track("click", "input" to input)
        if (input == confirmLabel.value) confirm()
    }

    fun confirm() {
        purchaseState.value = LoadingState(true)
        viewModelScope.launch {
            purchaseState.value = quotaUseCase.purchase(line.number(), quota.id)
        }
    }

    fun purchaseResult(): LiveData<State<QuotaResponse>> = purchaseState

    /** The line's billing, whose cycle a cycle-long quota lasts for; asked for once. */
    fun billing(): LiveData<State<Billing>> {
        if (billingState.value == null) {
            billingState.value = LoadingState(true)
            viewModelScope.launch {
                val state = mapper.map(billingRepository.fetchBilling(line.number()))
                if (state is w9.SuccessState) cycleStart = state.data.billCycleStart
                billingState.value = state
            }
        }
        return billingState
    }

    fun formatDate(date: Date): String = SimpleDateFormat(DATE_FORMAT, Locale("es", "AR")).format(date)

    /** A refusal that the customer can set right (a 4xx other than an expired session). */
    fun isRecoverable(code: Int): Boolean = code in 400..499 && code != 401

    /** The bill cycle's start that the reset error screen shows, once the billing is loaded. */
    fun traceId(): String? = cycleStart?.let(::formatDate)

    fun trackBanner(text: String) = track("banner", "text" to text)

    private fun track(event: String, vararg params: Pair<String, String>) {
        Logger.logEvent("reset_quota_$event", Bundle().apply {
            putString("customer", customerId)
            params.forEach { (key, value) -> putString(key, value) }
        })
    }

    private companion object {
        const val FLOW = "reset_quota"
        const val DATE_FORMAT = "dd/MM/yyyy"
    }
}
