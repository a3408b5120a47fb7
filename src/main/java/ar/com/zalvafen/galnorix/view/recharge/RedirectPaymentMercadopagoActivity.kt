/*
 * Starts a card recharge for the active user, fetches a payment preference, then opens an external
 * payment page whose URL is a configured base plus that preference id. onSessionSuccess starts the
 * recharge from the intent extras, and init then subscribes to the preference state and triggers
 * the fetch. A successful preference completes the payment, opens the page and finishes this
 * activity. Any other non-loading result opens RechargeMPErrorActivity instead.
 */
package ar.com.zalvafen.galnorix.view.recharge

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.LaunchedEffect

import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.persistence.TelecomDatabase

import ch.RedirectPaymentViewModel

import common.LoadingState
import common.SuccessState

import i8.PaymentStringsProvider

import session.SessionState

import jd.AppConfig

import p9.PreferenceApi
import p9.RechargeDataSource

import pf.PaymentProgress

import pv.ActiveSession

import tc.PreferenceRepository
import tc.RechargeRepository

import java.math.BigDecimal

class RedirectPaymentMercadopagoActivity : WhiteBaseActivity() {
    /**
     * The view model is constructed directly rather than through ViewModelProvider, so each
     * activity instance gets its own view model.
     */
    override val viewModel: RedirectPaymentViewModel by lazy {
        RedirectPaymentViewModel(
            PaymentStringsProvider(),
            PreferenceRepository(PreferenceApi()),
            RechargeRepository(
                TelecomDatabase.getDatabase(this)?.getRechargeDao(), RechargeDataSource()
            )
        )
    }


    /**
     * The override skips super, so the back button does nothing while this screen is shown.
     */
    override fun onBackPressed() { /* Back press disabled */
    }

    private fun onPaymentCompleted() {
        viewModel.completePayment()
        openErrorScreen()
    }

    private fun openErrorScreen() {
        val mercadoPagoUrl = AppConfig.getValue("CONFIG_MERCADOPAGO_URL")
        // The URL is plain concatenation, so the configured value must already end where the id
        // belongs. The callback given to openExternalUrl starts RechargeMPErrorActivity with the
        // preference id and the value 1.
        val redirectUrl = mercadoPagoUrl + viewModel.getPreferenceId()
        openExternalUrl(redirectUrl) {
            startActivity(
                RechargeMPErrorActivity.createIntent(
                    this,
                    viewModel.getPreferenceId(),
                    1
                )
            )
        }
    }

    private fun init() {
        // LoadingState is skipped so that only a final result acts. Both other branches finish the
        // activity, and the error branch starts RechargeMPErrorActivity without extras.
        viewModel.preferenceState().observe(this) { result ->
            when (result) {
                is LoadingState -> return@observe
                is SuccessState -> {
                    onPaymentCompleted()
                    finish()
                }
                else -> {
                    startActivity(Intent(this, RechargeMPErrorActivity::class.java))
                    finish()
                }
            }
        }

        // The fetch is called after observe, so the subscription is in place when the fetch
        // begins.
        viewModel.fetchPreference()
    }

    override fun onSessionSuccess(currentSession: SessionState) {
        setComposeContent(showBackButton = false) {
            if (currentSession.state is ActiveSession) {
                PaymentProgress()

                val paymentRawData =  intent.getStringExtra(SELECTED_CREDIT_RECHARGE_DATA)
                // The amount is read only when the raw data exists. If either extra is missing,
                // the error state is shown.
                val amountString = paymentRawData?.let { intent.getStringExtra(RECHARGE_AMOUNT) }
                if(paymentRawData == null || amountString == null) {
                    showErrorState()
                } else {
                    // startRecharge sits directly in the composable body, so it runs on every
                    // recomposition of this block, while LaunchedEffect(Unit) runs init only once.
                    // BigDecimal parses the text exactly, so "150.50" becomes 150.50, and
                    // non-numeric text throws NumberFormatException.
                    viewModel.startRecharge(
                        userId = currentSession.state.userId,
                        paymentRawData = paymentRawData,
                        amount = BigDecimal(amountString)
                    )
                    // Observation and the preference fetch start only after the recharge has begun
                    // with valid extras, once per composition.
                    LaunchedEffect(Unit) {
                        init()
                    }
                }
            } else {
                showErrorState()
            }
        }
    }

    companion object {
        private const val SELECTED_CREDIT_RECHARGE_DATA = "ar.com.zalvafen.galnorix.view.recharge.RedirectPaymentMercadopagoActivity.selectedCreditRechargeData"
        private const val RECHARGE_AMOUNT = "ar.com.zalvafen.galnorix.view.recharge.RedirectPaymentMercadopagoActivity.rechargeAmount"

        fun createIntent(
            context: Context,
            basicRechargeData: String,
            rechargeAmount: String
        ): Intent {
            return Intent(context, RedirectPaymentMercadopagoActivity::class.java).apply {
                putExtra(SELECTED_CREDIT_RECHARGE_DATA, basicRechargeData)
                putExtra(RECHARGE_AMOUNT, rechargeAmount)
            }
        }
    }
}
