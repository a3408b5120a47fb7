/*
 * Shows a pending fixed-price pack purchase and starts the card payment for it. newInstance writes
 * the pack, the optional card, the flow, the sub flow and the transaction id into the Intent, and
 * onSessionSuccess reads them back under the same private keys. When a session arrives, the view
 * model first gets the flow, sub flow and country, then the Compose screen is shown, and then the
 * screen view is tracked and the purchase is started. Every exit path, whether back or in-screen
 * back, sends the user home with a cleared back stack and finishes the activity.
 */
package ar.com.zalvafen.galnorix.view.packs

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import tallevik.getCountryCode
import app.creditcard.CreditCardBrands
import fixedprice.viewmodel.CardPaymentViewModel
import app.packs.fixedprice.PendingZenvaDorScreen
import app.packs.fixedprice.PendingZenvaDorUiModel
import session.UserSession
import app.res.StringResourceIds
import analytics.packs.FixedPricePurchaseTracker

class PendingZenvaDorActivity  : WhiteBaseActivity(){

    /**
     * Built on first access with a plain constructor call, not through ViewModelProvider, so a
     * recreated activity gets a new view model.
     */
    override val viewModel: CardPaymentViewModel by lazy { createViewModel(activity = this) }


    /**
     * Shared by the system back action; it goes home with a cleared back stack instead of popping
     * to the previous screen.
     */
    private val finishAction: () -> Unit = { finishOnDismiss(activity = this) }

    override val backAction: () -> Unit get() = finishAction

    override fun onSessionSuccess(currentSession: UserSession) {
        // The typed getter is only used above API 33; older versions read the extra and check its type
        val fixedPricePackDetail = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_FIXED_PRICE_PACK_DETAIL, FixedPricePackDetail::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(EXTRA_FIXED_PRICE_PACK_DETAIL) as? FixedPricePackDetail
        }
        val creditCard = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_CREDIT_CARD, CreditCard::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(EXTRA_CREDIT_CARD) as? CreditCard
        }

        // Without a pack detail no screen is shown, nothing is tracked and no purchase starts. A
        // missing card does not stop the flow; it travels on as null.
        if (fixedPricePackDetail == null) {
            loadGenericError()
        } else {
            // Flow, sub flow and country must be set before trackScreen and purchaseWithCard run
            // below.
            applyFlow(countryCode = currentSession.postLogin.getCountryCode())

            startBaseScreen(
                showTopBar = false,
                onBackClick = { finishOnError(activity = this) },
                content = { composeContent(currentSession, fixedPricePackDetail,creditCard) }
            )

            viewModel.trackScreen()
            // Runs on each successful session with a pack present. A null card gives a null brand,
            // and getBrandNameRes still receives that null for the brand name. A missing
            // transaction id is sent as an empty string.
            viewModel.purchaseWithCard(
                fixedPricePack = fixedPricePackDetail,
                brand = creditCard?.brand,
                cardBrandName = getString(CreditCardBrands.getBrandNameRes(creditCard?.brand)),
                transactionId = intent.getStringExtra(EXTRA_TRANSACTION_ID).orEmpty()
            )
        }
    }

    private fun applyFlow(countryCode: String) {
        // newInstance accepts null flow and sub flow, and they arrive here as empty strings.
        viewModel.setFlow(intent.getStringExtra(EXTRA_FLOW).orEmpty())
        viewModel.trackSubFlow(intent.getStringExtra(EXTRA_SUB_FLOW).orEmpty())
        viewModel.setCountry(countryCode)
    }

    companion object {
        private const val EXTRA_FIXED_PRICE_PACK_DETAIL = "ar.com.zalvafen.galnorix.view.packs.PendingZenvaDorActivity.fixedPricePackDetail"
        private const val EXTRA_CREDIT_CARD = "ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PendingZenvaDorActivity.creditCard"
        private const val EXTRA_FLOW = "ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PendingZenvaDorActivity.flow"
        private const val EXTRA_SUB_FLOW = "ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PendingZenvaDorActivity.subFlow"
        private const val EXTRA_TRANSACTION_ID = "ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PendingZenvaDorActivity.transactionId"

        /**
         * Builds the only Intent that fills the keys above. The card, flow and sub flow may be
         * null; the pack and transaction id may not.
         */
        fun newInstance(
            context: Context,
            fixedPricePack: FixedPricePackDetail,
            card: CreditCard?,
            flow: String?,
            subFlow: String?,
            transactionId: String
        ) = Intent(context, PendingZenvaDorActivity::class.java).apply {
            putExtra(EXTRA_FIXED_PRICE_PACK_DETAIL, fixedPricePack)
            putExtra(EXTRA_CREDIT_CARD, card)
            putExtra(EXTRA_FLOW, flow)
            putExtra(EXTRA_SUB_FLOW, subFlow)
            putExtra(EXTRA_TRANSACTION_ID, transactionId)
        }

        private fun createViewModel(activity: PendingZenvaDorActivity): CardPaymentViewModel =
            CardPaymentViewModel(interactor = FixedPricePurchaseTracker(activity.getString(StringResourceIds.pendingPackScreenName)))

        private fun finishOnError(activity: PendingZenvaDorActivity) {
            activity.goHome(clearBackStack = true)
            activity.finish()
        }

        private fun finishOnDismiss(activity: PendingZenvaDorActivity) {
            activity.goHome(clearBackStack = true)
            activity.finish()
        }

        @Composable
        private fun composeContent(
            currentSession: UserSession,
            fixedPricePackDetail: FixedPricePackDetail,
            creditCard: CreditCard?
        ) {
            // The current service id is passed as the UI model's lineNumber next to the pack and
            // the optional card.
            PendingZenvaDorScreen(
                modifier = Modifier,
                purchaseDetail = PendingZenvaDorUiModel(
                    lineNumber = currentSession.currentService.serviceId,
                    packDetail = fixedPricePackDetail,
                    cardDetail = creditCard
                )
            )
        }
    }
}
