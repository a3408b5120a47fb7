/*
 * Builds its view model through a factory that wires a card-recharge model and analytics. On a
 * session it loads the options and draws CardRechargeScreen from the view model's content and
 * selected-option states. Each tap is tracked first. An option flagged with a debt to pay first is
 * stored as the selected option, which feeds the warning state; the other options open payment at
 * once. Confirming the warning clears the option and opens payment, while dismissing it only
 * clears the option. An error content state shows the generic error.
 */
package ar.com.zalvafen.galnorix.view.recharge

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.api.model.CardRechargeOption
import ar.com.zalvafen.galnorix.view.model.SelectedCreditRechargeOption
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import app.model.MobileService
import app.payment5.CardRechargeModel
import app.recharge.payment.CardRechargeScreen
import app.recharge.payment.RechargeCardEvent
import app.recharge.tracking.CardRechargeAnalytics
import app.recharge5.RechargeService
import app.session.UserSession
import app.viewmodel.BaseViewModelFactory2
import app.viewmodel.BasicErrorResponse
import recharge2.CardRechargeViewModel

/**
 * Card recharge: lists the amounts the line can be recharged with and opens the payment of the
 * chosen one. An amount that first pays an SOS debt asks for confirmation before.
 */
class CardRechargeActivity : LightBaseActivity() {

    override val viewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory2 {
                CardRechargeViewModel(
                    model = CardRechargeModel(RechargeService()),
                    interactor = CardRechargeAnalytics("recarga con tarjeta")
                )
            }
        )[CardRechargeViewModel::class.java]
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        // The safe cast makes any non-mobile service, or none, take the early return.
        val service = currentSession.serviceInfo as? MobileService
        if (service == null) {
            // Only mobile lines are recharged; other services get the generic error.
            showDefaultScreen()
            return
        }
        viewModel.selectedMobileService = service
        viewModel.fetchCardRechargeOptions()
        showBaseScreen(title = getString(R.string.card_recharge_title), session = currentSession) {
            val contentState = viewModel.getContentState().value
            // Keyed on the state, so the error shows once each time the state changes to an error,
            // not on every recomposition.
            LaunchedEffect(contentState) {
                if (contentState is BasicErrorResponse<*>) showGenericError()
            }
            CardRechargeScreen(
                contentState = contentState,
                warningState = viewModel.getSelectedOptionState().value,
                onOptionClick = { option, position, listName, amount ->
                    viewModel.trackRechargeOption(position, option, listName, amount)
                    if (option.hasDebtBeforeRecharge == true) {
                        // Payment now waits for onWarningConfirm; the event stored with the option
                        // decides what confirming does.
                        viewModel.selectCardRechargeOption(option, RechargeCardEvent.OnNavigateToPayment)
                    } else {
                        openPayment(option)
                    }
                },
                onWarningConfirm = { option, event ->
                    viewModel.clearSelectedOption()
                    when (event) {
                        RechargeCardEvent.OnNavigateToPayment -> openPayment(option)
                    }
                },
                onWarningDismiss = { viewModel.clearSelectedOption() }
            )
        }
    }

    /**
     * Wraps the chosen option as the payment screen's selected credit option.
     */
    private fun openPayment(option: CardRechargeOption) {
        startActivity(
            RechargePaymentActivity.createStandardIntent(this, SelectedCreditRechargeOption(option))
        )
    }

    companion object {
        /**
         * A plain intent with no extras; the line comes from the session in onSessionSuccess.
         */
        fun createIntent(context: Context): Intent = Intent(context, CardRechargeActivity::class.java)
    }
}
