/*
 * Shows the app's result snack bars and, for purchase-like outcomes, also reports matching
 * analytics events and transactions. Screens either call a show method directly or put a
 * SnackBarType name and related extras in an Intent, which handleIntent decodes on the receiving
 * screen. Each show method builds a SnackBar on the given container with a duration of 5000, a
 * title from resources and a formatted message, then shows it at once. The event tracker is shared
 * by all calls and fetched from the application component on first use.
 */
package ar.com.zalvafen.galnorix.utils

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.annotation.StringRes
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.galnorix.api.model.PaymentMethod
import ar.com.zalvafen.galnorix.api.model.RechargeResponse
import ar.com.zalvafen.galnorix.api.model.RechargeSOSResponse
import app.client.shared.core.analytics.PaymentMethodFormatter
import app.client.shared.core.text.toHtml
import app.client.shared.core.ui.snackbar.SnackBar

class SnackBarManager {

    companion object {

        /**
         * This is the general path used by most handleIntent branches. It resolves the title
         * resource, attaches the optional message and shows the bar. With the default cancelable
         * of true the bar can be dismissed, and the error branches pass false.
         */
        fun showSnackBar(context: Context, container: ViewGroup,
                         flow: SnackBarType, @StringRes title: Int,
                         message: String? = null, cancelable: Boolean = true) {
            val titleText = context.getString(title)
            val builder = SnackBar.Builder(container, flow, titleText)
            builder.apply {
                // Every show method in this class uses this same duration value of 5000.
                setDuration(5000)
                setMessage(message)
                setCancelable(cancelable)
            }
            builder.build().show()
        }

        /**
         * Success bar for an SOS recharge, whose message shows the recharged amount and the
         * resulting credit using the response's own formatted text. This method only displays the
         * bar, and handleIntent does the tracking after calling it.
         */
        fun showSosSuccess(context: Context, container: ViewGroup,
                           snackBarType: SnackBarType, response: RechargeSOSResponse) {
            val title = context.getString(R.string.recharge_success)
            val builder = SnackBar.Builder(container, snackBarType, title)
            builder.apply {
                // The resource is a format pattern whose two placeholders take the recharge and
                // the new credit, in that order.
                setMessage(context.getString(
                    R.string.recharge_sos_snack_description, response.recharge.formatted,
                    response.newCredit.formatted))
                setDefaults()
                setDuration(5000)
            }
            builder.build().show()
        }

        /**
         * Has the same shape as showSosSuccess but uses the card-recharge balance message, and
         * tracking is again left to the caller in handleIntent.
         */
        fun showRechargeSuccess(
            context: Context, container: ViewGroup,
            snackBarType: SnackBarType,
            response: RechargeResponse
        ) {
            val recharge = context.getString(R.string.recharge_success)
            val builder = SnackBar.Builder(container, snackBarType, recharge)
            builder.apply {
                setMessage(context.getString(R.string.recharge_success_balance,
                                             response.recharge.formatted, response.newCredit.formatted))
                setDefaults()
                setDuration(5000)

            }
            builder.build().show()
        }

        /**
         * Resolved on first access, so the application component must be ready before any tracking
         * call runs. showSnackBar, showSosSuccess and showRechargeSuccess never touch it.
         */
        private val eventTracker by lazy { GalnorixApplication.component().eventTracker() }

        /**
         * Unlike the other show methods, this one first records an analytics event and a
         * transaction for the quota reset, and only then shows the bar. packAmount feeds both the
         * event value and the transaction price. A caller passing handleIntent's -1.0 fallback
         * therefore reports -1.0 in both.
         */
        fun showResetQuotaSuccess(
            context: Context, container: ViewGroup,
            transactionId: String,
            market: String?,
            snackBarType: SnackBarType, message: String,
            packName: String,
            packAmount: Double
        ) {

            // The payment method label is CREDIT's name only when market equals "prepago" exactly.
            // Any other value, including null, gives INVOICE's name. That label, like the pack
            // title, is passed through toHtml.
            eventTracker.trackEvent(
                eventAction = "reseteo de cuota",
                eventCategory = "galnorix monetaria",
                eventLabel = context.getString(R.string.pack_title).toHtml(),
                value = packAmount,
                campaignId = "packs / internet",
                commerce = packName,
                currencyCode = "ARS",
                eventName = "dashboard",
                pageName = "reseteo de cuota",
                pageType = "dashboard",
                paymentMethod = (if (market == "prepago") PaymentMethod.CREDIT.name else PaymentMethod.INVOICE.name).toHtml()
            )
            // The transaction mirrors the event above, with the same pack name, currency, page
            // fields and payment rule. packAmount is sent as the price, and transactionId is sent
            // as given, which may be empty when it comes from handleIntent.
            eventTracker.trackTransaction(
                id = transactionId,
                marketingCampaign = "packs / internet",
                channel = "app mi cuenta personal",
                commerce = packName,
                currencyCode = "ARS",
                eventName = "dashboard",
                pageName = "reseteo de cuota",
                pageType = "dashboard",
                paymentMethod = (if (market == "prepago") PaymentMethod.CREDIT.name else PaymentMethod.INVOICE.name).toHtml(),
                price = packAmount
            )

            val title = context.getString(R.string.reset_quota_success_title)
            val builder = SnackBar.Builder(container, snackBarType, title)
            builder.apply {
                // The resource is a format pattern; the caller's message fills its placeholder
                // using the default locale.
                setMessage(String.format(context.getString(R.string.reset_quota_success_message), message))
                setDuration(5000)
                setDefaults()
            }
            builder.build().show()
        }

        /**
         * Decodes a snack-bar request carried by an Intent and shows it on container. It also
         * tracks analytics for the SOS recharge, card recharge, quota reset and avatar cases.
         * Nothing happens when the type extra is missing or holds null.
         */
        fun handleIntent(
            intent: Intent,
            container: ViewGroup,
            context: Context,
            callback: SnackBar.Callback? = null
        ) {
            // Senders must use this exact key for the type, and each branch reads its own further
            // extras under separate keys.
            val extra = "ar.com.zalvafen.galnorix.utils.snackBarType"
            if (intent.hasExtra(extra)) {
                // valueOf needs an exact constant name such as "RESET_SUCCESS". Any other string
                // throws IllegalArgumentException out of this method, while a null extra skips
                // everything.
                intent.getStringExtra(extra)?.let { type -> SnackBarType.valueOf(type) }
                    ?.run {
                        // Every SnackBarType constant has a branch here, so a newly added constant
                        // shows nothing until it gets its own branch.
                        when (this) {
                            SnackBarType.PASSES_SUCCESS -> {
                                val key = "ar.com.zalvafen.galnorix.utils.SnackBarManager.passName"
                                // Falls back to an empty pass name when the extra is absent, so
                                // the purchase message still formats.
                                val passName = if (intent.hasExtra(key)) {
                                    intent.getStringExtra(key)
                                } else {
                                    ""
                                }
                                showSnackBar(
                                    context,
                                    container,
                                    SnackBarType.PASSES_SUCCESS,
                                    R.string.global_purchase_title_successful,
                                    context.getString(
                                        R.string.pase_purchase_msg_successful,
                                        passName
                                    )
                                )
                            }
                            // Uses a fixed title and description, and reads no further extras.
                            SnackBarType.PACKS_SUCCESS -> {
                                showSnackBar(
                                    context,
                                    container,
                                    SnackBarType.PACKS_SUCCESS,
                                    R.string.pack_success_buy,
                                    context.getString(R.string.pack_success_description_buy)
                                )
                            }
                            SnackBarType.GIGA_BENEFIT_SUCCESS -> {
                                showSnackBar(
                                    context,
                                    container,
                                    SnackBarType.GIGA_BENEFIT_SUCCESS,
                                    R.string.onboarding_success_title_benefit_buy,
                                    context.getString(R.string.onboarding_success_description_benefit_buy)
                                )
                            }
                            // This error bar is non-cancelable, like the other error branches
                            // below.
                            SnackBarType.GIGA_BENEFIT_ERROR -> {
                                showSnackBar(
                                    context,
                                    container,
                                    SnackBarType.GIGA_BENEFIT_ERROR,
                                    R.string.onboarding_error_title_benefit_buy,
                                    context.getString(R.string.onboarding_error_description_benefit_buy),
                                    cancelable = false
                                )
                            }
                            // Both extras use keys under the SOS recharge screen's name, and a
                            // missing response extra means nothing is shown or tracked.
                            SnackBarType.SOS_SUCCESS -> {
                                val due = intent.getParcelableExtra<RechargeSOSResponse>(
                                    "ar.com.zalvafen.galnorix.view.sos.RechargeSOSActivity.due")
                                val id = intent.getStringExtra(
                                    "ar.com.zalvafen.galnorix.view.sos.RechargeSOSActivity.transactionId")

                                due?.let {
                                    showSosSuccess(
                                        context, container, SnackBarType.SOS_SUCCESS, it)

                                    // The recharged value is tracked as a Double, while the
                                    // transaction below also passes the raw value as amount.
                                    eventTracker.trackEvent(
                                        eventAction = "recarga de credito",
                                        eventCategory = "galnorix monetaria",
                                        eventLabel = "recargas",
                                        value = it.recharge.value.toDouble(),
                                        campaignId = "recargas",
                                        productName = "recarga sos",
                                        commerce = "recarga sos",
                                        currencyCode = "ARS",
                                        eventName = "dashboard",
                                        pageName = "recarga sos",
                                        pageType = "dashboard",
                                        paymentMethod = "recarga sos"
                                    )

                                    // id is taken straight from the extra with no default, unlike
                                    // the empty-string default used in the quota reset branch.
                                    eventTracker.trackTransaction(
                                        id = id,
                                        marketingCampaign = "recarga sos",
                                        channel = "app mi cuenta personal",
                                        commerce = "recarga sos",
                                        currencyCode = "ARS",
                                        eventName = "dashboard",
                                        pageName = "recarga sos",
                                        pageType = "dashboard",
                                        packName = "recarga sos",
                                        paymentMethod = "recarga sos",
                                        price = it.recharge.value.toDouble(),
                                        amount = it.recharge.value
                                    )
                                }
                            }
                            // The success message extra gates this whole branch: if it is missing,
                            // nothing is shown or tracked.
                            SnackBarType.RESET_SUCCESS -> {
                                val message = intent.getStringExtra("ar.com.zalvafen.galnorix.view.quota.ResetQuotaActivity.quota_success_message")
                                val packName = intent.getStringExtra("ar.com.zalvafen.galnorix.view.quota.ResetQuotaActivity.amount_pack_name")
                                // A missing transaction id becomes an empty string here, and a
                                // missing pack name is turned into one when the values are passed
                                // on.
                                val transactionId = intent.getStringExtra("ar.com.zalvafen.galnorix.view.quota.ResetQuotaActivity.transactionId").orEmpty()
                                // A missing price yields -1.0, which reaches the tracker unchanged
                                // as both the event value and the transaction price.
                                val packPrice = intent.getDoubleExtra("ar.com.zalvafen.galnorix.view.quota.ResetQuotaActivity.amount_pack_price", -1.0)
                                val market = intent.getStringExtra("ar.com.zalvafen.galnorix.view.quota.ResetQuotaActivity.market")
                                message?.let {
                                    showResetQuotaSuccess(
                                        context, container, transactionId,
                                        market,
                                        SnackBarType.RESET_SUCCESS, it,
                                        packName.orEmpty(),
                                        packPrice
                                    )
                                }
                            }
                            // Tracks the avatar selection before showing the bar, using the
                            // localized my-account menu label as the event name.
                            SnackBarType.AVATAR_SUCCESS -> {
                                val categoryUser = context.getString(R.string.menu_my_account)
                                eventTracker.trackEvent(
                                    eventAction = "seleccion avatar",
                                    eventCategory = "configuracion usuario",
                                    eventLabel = "mi cuenta",
                                    eventName = categoryUser,
                                    pageType = "detailed page"
                                )
                                showSnackBar(
                                    context,
                                    container,
                                    SnackBarType.AVATAR_SUCCESS,
                                    R.string.avatar_msg_success
                                )
                            }
                            // Shows a title only, with no message and no tracking.
                            SnackBarType.BILL_DOWNLOAD -> {
                                showSnackBar(
                                    context,
                                    container,
                                    SnackBarType.BILL_DOWNLOAD,
                                    R.string.billing_downloaded_invoice
                                )
                            }
                            // Also shows a title only, after a card was added for automatic debit.
                            SnackBarType.AUTO_DEBIT_SUCCESS -> {
                                showSnackBar(
                                    context,
                                    container,
                                    SnackBarType.AUTO_DEBIT_SUCCESS,
                                    R.string.auto_debit_card_added_message
                                )
                            }
                            // For a card recharge, the transaction id and the response use keys
                            // from two different screens' names. Only the presence of the response
                            // decides whether anything happens.
                            SnackBarType.RECHARGE_SUCCESS -> {

                                val transactionId = intent.getStringExtra(
                                    "ar.com.zalvafen.galnorix.view.recharge.RechargePaymentSelectionActivity.transactionId")
                                // The card brand extra is read but not used
                                intent.getStringExtra(
                                    "ar.com.zalvafen.galnorix.view.recharge.RechargePaymentSelectionActivity.cardBrand")

                                val recharge =
                                    intent.getParcelableExtra<RechargeResponse>(
                                        "ar.com.zalvafen.galnorix.view.home.rechargeResponse")

                                // When the response is present, the bar is shown first, and then
                                // an event and a transaction are sent.
                                recharge?.let {
                                    showRechargeSuccess(
                                        context, container,
                                        SnackBarType.RECHARGE_SUCCESS, it)

                                    // PaymentMethodFormatter builds the payment method label from
                                    // the response's payment method type and brand. The same
                                    // computation feeds the transaction below.
                                    eventTracker.trackEvent(
                                        eventAction = "recarga de credito",
                                        eventCategory = "galnorix monetaria",
                                        eventLabel = "recargas",
                                        value = it.recharge.value.toDouble(),
                                        campaignId = "recargas",
                                        productName = "recarga con tarjeta",
                                        commerce = "recarga con tarjeta",
                                        currencyCode = "ARS",
                                        eventName = "dashboard",
                                        pageName = "recarga con tarjeta",
                                        pageType = "dashboard",
                                        paymentMethod = PaymentMethodFormatter.format(
                                            type = it.paymentMethod.type,
                                            brand = it.paymentMethod.brand)
                                    )

                                    // The transaction id may be null if its extra was not set,
                                    // because no default is applied in this branch.
                                    eventTracker.trackTransaction(
                                        id = transactionId,
                                        marketingCampaign = "recarga con tarjeta",
                                        channel = "app mi cuenta personal",
                                        commerce = "recarga con tarjeta",
                                        currencyCode = "ARS",
                                        eventName = "dashboard",
                                        pageName = "recarga con tarjeta",
                                        pageType = "dashboard",
                                        packName = "recarga con tarjeta",
                                        paymentMethod = PaymentMethodFormatter.format(
                                            type = it.paymentMethod.type,
                                            brand = it.paymentMethod.brand),
                                        price = it.recharge.value.toDouble(),
                                        amount = it.recharge.value
                                    )
                                }
                            }
                            // Reuses the generic recharge success title with a message specific to
                            // recharging another line.
                            SnackBarType.RECHARGE_OTHER_LINE_SUCCESS -> {
                                showSnackBar(
                                    context,
                                    container,
                                    SnackBarType.RECHARGE_OTHER_LINE_SUCCESS,
                                    R.string.recharge_success,
                                    context.getString(
                                        R.string.recharge_other_line_success)
                                )
                            }
                            // This failure bar is non-cancelable and reuses the generic recharge
                            // error title.
                            SnackBarType.RECHARGE_OTHER_LINE_ERROR -> {
                                showSnackBar(
                                    context,
                                    container,
                                    SnackBarType.RECHARGE_OTHER_LINE_ERROR,
                                    R.string.recharge_error,
                                    context.getString(R.string.recharge_other_line_error),
                                    cancelable = false
                                )
                            }
                            // Reads the benefit name under a key in this package's namespace.
                            SnackBarType.DATA_TETHERING_SUCCESS -> {
                                val key =
                                    "ar.com.zalvafen.galnorix.utils.benefitName"
                                // Defaults to empty text when the extra is absent, so the
                                // description still formats.
                                val tetheringName =
                                    if (intent.hasExtra(key)) {
                                        intent.getStringExtra(key)
                                    } else {
                                        ""
                                    }
                                showSnackBar(
                                    context, container, SnackBarType.PASSES_SUCCESS,
                                    R.string.data_tethering_success_title,
                                    context.getString(
                                        R.string.data_tethering_success_desc,
                                        tetheringName
                                    )
                                )
                            }
                            // Uses the generic error title with a tethering-specific message, and
                            // the user cannot dismiss it.
                            SnackBarType.DATA_TETHERING_ERROR -> {
                                showSnackBar(
                                    context,
                                    container,
                                    SnackBarType.DATA_TETHERING_ERROR,
                                    R.string.error_generic_title,
                                    context.getString(R.string.data_tethering_error),
                                    cancelable = false
                                )
                            }
                        }
                    }
            }
        }
    }
}
