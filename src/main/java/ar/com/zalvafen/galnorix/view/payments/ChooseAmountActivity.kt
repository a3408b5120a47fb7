/*
 * Lets the user choose between paying the due amount or another amount, using payment information
 * loaded for the session's service. `onSessionSuccess` starts the load, renders the screen from
 * the view model's result state, and tracks the screen. Choosing an option stores it in the view
 * model and tracks it. Continue then branches on the stored option to open either
 * `AnotherAmountActivity` or payment method selection. Both are launched through one result
 * launcher, which forwards result code 1 and finishes.
 */
package ar.com.zalvafen.galnorix.view.payments

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import app.billing2.BillingRepository
import app.billing3.BillingServiceImpl
import app.lifecycle.isFeatureAvailable
import app.billpayment.screens.ChooseAmountScreen as PayChooseAmountScreen
import payments2.AmountSelectionAction
import payments2.ChooseAmountStarScreen
import app.viewmodel.payments.ChooseAmountViewModel
import app.remoteconfig.RemoteConfigFlag
import app.res.StringResourceIds
import app.offline.ScreenAction
import session.UserSession
import java.math.BigDecimal
import java.util.Date

class ChooseAmountActivity : LightBaseActivity() {
    override val viewModel: ChooseAmountViewModel by lazy { createViewModel(this) }
    /**
     * Any result code other than 1 keeps this screen open, so the user can pick again.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == 1) {
            setResult(1, Intent())
            finish()
        }
    }


    override fun onSessionSuccess(currentSession: UserSession) {
        viewModel.getPaymentInformation(service = currentSession.service)
        title = getString(StringResourceIds.paymentsTitle)
        showBaseScreen(
            session = currentSession
        ) {
            RenderContent(activity = this)
        }
        viewModel.trackScreen()
    }

    private fun navigateToAnotherAmount() {
        resultLauncher.launch(AnotherAmountActivity.createIntent(this, viewModel.billingSummary))
    }

    private fun navigateToPaymentMethod() {
        // For the due-amount path, the same amount is passed as both the amount to pay and the
        // final amount. A missing amount becomes 0, and a missing expiration date becomes the
        // current time.
        val amountToPay = viewModel.billingSummary.dueAmount?.value ?: BigDecimal(0)
        val expirationDate = viewModel.billingSummary.lastInvoice?.expirationDate ?: Date()
        resultLauncher.launch(
            PaymentMethodSelectionActivity.createIntent(
                this,
                amountToPay,
                amountToPay,
                isFeatureAvailable(RemoteConfigFlag.PAYMENTS_WITH_DOLLAR_ENABLED),
                expirationDate
            )
        )
    }

    private fun onContinue() {
        val screenEvent = getString(StringResourceIds.continueButton)
        viewModel.trackUiInteraction(screenEvent)
        // The branch compares the option's display title with the localized "another amount"
        // string. The option title must therefore match that resource text exactly, or the
        // due-amount path is taken.
        if (viewModel.amountSelected.title == getString(StringResourceIds.anotherAmountOption)) {
            navigateToAnotherAmount()
        } else {
            navigateToPaymentMethod()
        }
    }

    /**
     * Selection is stored before tracking. The tracked name is the "another amount" string for
     * that option and the due-amount string for anything else.
     */
    private fun handleSelectedAmount(event: AmountSelectionAction.AmountSelected) {
        viewModel.selectAmount(event.item)
        if (event.item.title == getString(StringResourceIds.anotherAmountOption)) {
            val screenName = getString(StringResourceIds.anotherAmountOption)
            viewModel.trackUiInteraction(screenName)
        } else {
            val screenName = getString(StringResourceIds.dueAmountOption)
            viewModel.trackUiInteraction(screenName)
        }
    }

    private fun handleEvent(event: AmountSelectionAction) {
        when (event) {
            AmountSelectionAction.ChooseAmountContinue -> onContinue()
            is AmountSelectionAction.ChooseAmountErrorResponse -> showErrorScreen()
            is AmountSelectionAction.AmountSelected -> handleSelectedAmount(event)
        }
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, ChooseAmountActivity::class.java)

        private fun createViewModel(activity: ChooseAmountActivity): ChooseAmountViewModel {
            val eventScreen =
                PayChooseAmountScreen(activity.getString(StringResourceIds.paymentsTitle))
            return ChooseAmountViewModel(
                billingModel = BillingRepository(BillingServiceImpl()),
                analyticsInteractor = eventScreen
            )
        }

        @Composable
        private fun RenderContent(activity: ChooseAmountActivity) {
            val uiState = activity.viewModel
                .getResultState
            // Both callbacks are remembered per activity so recompositions reuse them. Base-screen
            // actions are routed to the handler inherited from the base activity.
            val onLightBaseAction: (ScreenAction) -> Unit = remember(activity) {
                { activity.handleLightBaseActions(it) }
            }
            val onEventAction: (AmountSelectionAction) -> Unit = remember(activity) {
                { activity.handleEvent(it) }
            }

            ChooseAmountStarScreen(
                billingSummaryResponse = uiState,
                lightBaseActions = onLightBaseAction,
                chooseAmountActions = onEventAction
            )
        }
    }
}
