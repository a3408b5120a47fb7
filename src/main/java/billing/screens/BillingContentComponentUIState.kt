package billing.screens

import ar.com.zalvafen.galnorix.api.model.MartechBannerResponse
import ar.com.zalvafen.galnorix.api.model.RejectedStatus
import ar.com.zalvafen.galnorix.view.model.BillingData
import app.model.ServiceInfo

/**
 * Defaults describe an empty screen: every flag is false, the banner is hidden, there is no
 * service or Martech data, and the status is UNKNOWN.
 */
data class BillingContentComponentUIState(
    val showDue: Boolean = false,
    val showPayBilling: Boolean = false,
    val showDebtDisclaimer: Boolean = false,
    val billingDataContent: BillingData = BillingData(),
    val martechBannerData: MartechBannerResponse? = null,
    val service: ServiceInfo? = null,
    var autoDebitInProcess: Boolean = false,
    var paymentDelayBannerState: VisibilityState = VisibilityState.Hidden,
    var turnOffAutoDebitBills: Boolean = false,
    var turnOffBillingDetail: Boolean = false,
    var turnOffAdhereAutoDebit: Boolean = false,
    var rejectedStatus: RejectedStatus = RejectedStatus.UNKNOWN

)

/** The billing and auto debit data shown by the bills content. */
fun BillingContentComponentUIState.billingDetail(): BillingData = billingDataContent

/** The due amount is shown only when there is a balance to pay. */
fun BillingContentComponentUIState.showOutstandingCredit(): Boolean = showDue

/**
 * The "adhere to auto debit" button: only for services not subscribed, with no case open or in
 * process, and while the adhesion is not turned off by remote config.
 */
fun BillingContentComponentUIState.showAutoDebitButton(): Boolean {
    val autoDebit = billingDataContent.autoDebit
    return !turnOffAdhereAutoDebit && !turnOffAutoDebitBills && !autoDebitInProcess &&
        autoDebit != null && !autoDebit.isSubscribed && autoDebit.case == null
}

/** The help link under the due card, shown with the debt disclaimer. */
fun BillingContentComponentUIState.showInfoLink(): Boolean = showDebtDisclaimer
