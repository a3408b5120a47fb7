package viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.MobileService
import app.model.PostLogin
import ar.com.zalvafen.galnorix.api.model.BalanceApiModel
import ar.com.zalvafen.galnorix.api.model.Money
import ar.com.zalvafen.galnorix.api.model.Parameter
import ar.com.zalvafen.galnorix.api.model.Reset
import cards.CardItem
import com.zendalix.mobile.commons.api.model.FormattedExtended
import java.util.Date
import ar.com.zalvafen.galnorix.api.model.ConsumptionApiModel
import ar.com.zalvafen.galnorix.api.service.ServiceEmpty
import ar.com.zalvafen.galnorix.api.service.ServiceFailure
import ar.com.zalvafen.galnorix.api.service.ServiceHttpError
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess
import ar.com.zalvafen.galnorix.api.service.balance.BalanceServiceApi
import ar.com.zalvafen.galnorix.api.service.consumption.ConsumptionsRepository
import com.zendalix.mobile.commons.api.model.ServiceType
import core.ErrorResponse
import core.Resource
import core.SuccessResponse
import java.math.BigDecimal
import kotlinx.coroutines.launch

/**
 * The older mobile dashboard: the line's balance (credit, promotions, internet, minutes and SMS)
 * and its consumption (the last top-up or bill), loaded from the balance and consumption services.
 */
class MobileDashboardViewModel(
    application: Application,
    private val balanceService: BalanceServiceApi,
    private val consumptionService: ConsumptionsRepository,
) : DashboardViewModel(application) {

    /** The line the dashboard shows: its number, its plan ("pospago", "prepago", "abono") and its kind. */
    class Account(val id: String, val type: String, val line: ServiceType)

    class BillingState(val topUp: ar.com.zalvafen.galnorix.api.model.TopUp?, val bill: ar.com.zalvafen.galnorix.api.model.Bill?)

    var account = Account("", "", ServiceType.MOBILE)
        private set
    var state = MobileDashboardState()
        private set
    var billingState = BillingState(null, null)
        private set

    private val balance = MutableLiveData<Resource<MobileDashboardState>>()
    val balanceData: LiveData<Resource<MobileDashboardState>> get() = balance
    private val consumption = MutableLiveData<Resource<ConsumptionApiModel>>()
    val consumptionData: LiveData<Resource<ConsumptionApiModel>> get() = consumption

    fun setPostLogin(data: PostLogin) {
        postLogin = data
    }

    fun setMobileService(service: MobileService) {
        account = Account(service.serviceId, service.market, service.type)
    }

    /** Loads the balance and the consumption of the line; the dashboard redraws once both are in. */
    fun loadDashboard(
        lineNumber: String,
        plan: String,
        utmSource: String,
        screen: String,
        serviceType: String,
        forceUpdate: Boolean,
    ) {
        if (!forceUpdate && balance.value is SuccessResponse) {
            refreshDashboard = true
            loading.value = false
            return
        }
        loading.value = true
        viewModelScope.launch {
            balance.value = when (val result = balanceService.getBalance(lineNumber, serviceType)) {
                is ServiceSuccess -> {
                    state = MobileDashboardState.from(result.data)
                    SuccessResponse(state)
                }
                is ServiceHttpError -> ErrorResponse(result.code, result.message)
                is ServiceFailure -> ErrorResponse(ErrorResponse.NETWORK_ERROR, result.exception.message)
                is ServiceEmpty -> ErrorResponse(NO_CONTENT)
            }
            consumption.value = when (val result = consumptionService.getConsumption(lineNumber, lineNumber)) {
                is ServiceSuccess -> SuccessResponse(result.data)
                is ServiceHttpError -> ErrorResponse(result.code, result.message)
                is ServiceFailure -> ErrorResponse(ErrorResponse.NETWORK_ERROR, result.exception.message)
                is ServiceEmpty -> ErrorResponse(NO_CONTENT)
            }
            refreshDashboard = balance.value is SuccessResponse
            loading.value = false
        }
    }

    fun setConsumption(data: ConsumptionApiModel) {
        billingState = BillingState(data.topUp, data.bill)
    }

    fun hasConsumptionData(): Boolean = billingState.topUp != null || billingState.bill != null

    /** The bite shows the last top-up or bill; with neither there is nothing in it to hide. */
    fun isBiteVisible(): Boolean = hasConsumptionData()

    /** The minutes circle's total and unused amounts, in that order. */
    fun getDecimals(): List<BigDecimal> =
        state.minute?.let { listOf(it.totalAmount, it.unusedAmount) } ?: listOf(BigDecimal.ZERO, BigDecimal.ZERO)

    /** The circles open their detail only when the balance has details to show. */
    fun isDetailEnabled(): Boolean = state.internet.hasDetails || state.sms.hasDetails || state.minute?.hasDetails == true

    fun prepareRecharge() = track("recharge_click", "plan" to account.type)

    fun reportError(errorCode: String, message: String, description: String, statusCode: Int) =
        trackError(SCREEN_ERROR, errorCode, errorCode, "$message $description", statusCode)

    fun trackOperation(plan: String, operationSuccess: Boolean) =
        track("operation", "plan" to plan, "success" to operationSuccess.toString())

    fun sendSurvey(id: String, name: String) = track("survey", "id" to id, "name" to name)

    fun trackAlsalor(lineId: String, campaignId: String) =
        track("alsalor_campaign", "line" to lineId, "campaign_id" to campaignId)

    private companion object {
        const val NO_CONTENT = 204
        const val SCREEN_ERROR = "consumo"
    }
}

/** The mobile dashboard's figures from the line's balance, stamped with when they were loaded. */
class MobileDashboardState(
    val timestamp: Long = System.currentTimeMillis(),
    val wallet: Wallet = Wallet(Amount(BigDecimal.ZERO), Amount(BigDecimal.ZERO)),
    val parameter: Parameter? = null,
    val internet: Quota = Quota(),
    val sms: Quota = Quota(),
    val minute: Quota? = null,
    val ott: ArrayList<CardItem>? = null,
    val isRoaming: Boolean = false,
) {
    /** An amount, its display split in integer and decimal parts, and its formatted text. */
    class Amount(val amount: BigDecimal, val extended: FormattedExtended? = null, val value: String = amount.toPlainString())

    class Wallet(val credit: Amount, val promotion: Amount)

    class Quota(
        val totalAmount: BigDecimal = BigDecimal.ZERO,
        val unusedAmount: BigDecimal = BigDecimal.ZERO,
        val expirationDate: Date? = null,
        val hasDetails: Boolean = false,
        val isOnPersonal: Boolean = false,
        val reset: Reset? = null,
    )

    companion object {
        fun from(balance: BalanceApiModel) = MobileDashboardState(
            wallet = Wallet(amount(balance.wallet.credit), amount(balance.wallet.promotion)),
            parameter = balance.parameters,
            internet = with(balance.internet) { Quota(totalAmount, unusedAmount, expirationDate, hasDetails, reset = reset) },
            sms = with(balance.sms) { Quota(totalAmount, unusedAmount, expirationDate, hasDetails) },
            minute = balance.minute?.let {
                Quota(it.totalAmount ?: BigDecimal.ZERO, it.unusedAmount ?: BigDecimal.ZERO, it.expirationDate,
                    it.hasDetails, it.isOnPersonal)
            },
            // The passes come as names; one that the app has no card for is left out.
            ott = balance.ott?.mapNotNullTo(ArrayList()) { name -> CardItem.values().firstOrNull { it.name.equals(name, true) } },
            isRoaming = balance.isRoaming,
        )

        private fun amount(money: Money) = Amount(money.value, money.formattedExtended, money.formatted)
    }
}
