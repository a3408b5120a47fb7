package ar.com.zalvafen.galnorix.view.mercadopago.recharge

import android.content.Context
import android.content.Intent
import app.lifecycle.getStringValue
import app.recharge5.RechargePreferencesMpService
import app.recharge5.RechargeService
import ar.com.zalvafen.galnorix.persistence.TelecomDatabase
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import app.ui.loader.LoaderScreen
import recharge2.RedirectPaymentMercadopagoViewModel
import app.payment5.CardRechargeMpModel
import app.payment5.PreferenceRemote
import session.UserSession
import app.recharge.tracking.MercadoPagoRedirectScreen
import app.viewmodel.AnalyticsTracker
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import java.math.BigDecimal

class RedirectPaymentMercadopagoActivity : WhiteBaseActivity() {

    // The view model class is internal to its module part, so it is kept private here and exposed
    // to the base activity through its AnalyticsTracker supertype.
    private val redirectViewModel: RedirectPaymentMercadopagoViewModel by lazy { createViewModel(this) }

    override val viewModel: AnalyticsTracker get() = redirectViewModel


    // Back navigation is disabled on this screen.
    override fun onBackPressed() {
    }

    private fun init() {
        redirectViewModel.postPreference().observe(this) {
            when (it) {
                is LoadingState -> {
                }
                is SuccessState -> {
                    onPaymentSuccess()
                    // Finishing right after launching the URL means returning from the payment
                    // page does not land back on this loader.
                    finish()
                }
                else -> {
                    startActivity(
                        Intent(
                            this,
                            RechargeMPErrorActivity::class.java
                        )
                    )
                    finish()
                }
            }
        }
        // Called once, right after the observer is attached, not in response to a back press.
        redirectViewModel.onBackPressed()
    }

    fun onPaymentSuccess() {
        // Stores the recharge chosen for this line (keyed by the preference's id) before leaving
        // for the external checkout.
        redirectViewModel.insert()
        openPaymentUrl()
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        startBaseScreen(
            showCloseButton = false
        ) {
            LoaderScreen()
        }
        // Both extras are required; a missing one shows the generic error instead.
        val selectedCreditRechargeData = intent.getStringExtra(SELECTED_CREDIT_RECHARGE_DATA)
        val rechargeAmount = intent.getStringExtra(RECHARGE_AMOUNT)
        if (selectedCreditRechargeData == null || rechargeAmount == null) {
            loadGenericError()
            return
        }
        redirectViewModel.setRechargeData(
            serviceId = currentSession.serviceInfo.serviceId,
            rechargeId = selectedCreditRechargeData,
            rechargeAmount = BigDecimal(rechargeAmount)
        )
        // Only subscribed after setRechargeData, so the preference request carries the line,
        // recharge id and amount.
        init()
    }

    /**
     * Opens the Mercado Pago payment URL for the current preference.
     */
    fun openPaymentUrl() {
        // Runs the failure block only when the URL cannot be opened; the error screen gets the
        // same preference id.
        openUrl(
            getStringValue("CONFIG_MERCADOPAGO_URL") + redirectViewModel.preferenceId,
            onFailure = { openErrorScreen() }
        )
    }

    private fun openErrorScreen() {
        startActivity(
            RechargeMPErrorActivity.createIntent(
                this,
                redirectViewModel.preferenceId,
                1
            )
        )
    }

    companion object {
        private const val SELECTED_CREDIT_RECHARGE_DATA: String ="ar.com.zalvafen.galnorix.view.recharge.RedirectPaymentMercadopagoActivity.selectedCreditRechargeData"
        private const val RECHARGE_AMOUNT: String ="ar.com.zalvafen.galnorix.view.recharge.RedirectPaymentMercadopagoActivity.rechargeAmount"

        fun createIntent(
            context: Context,
            basicRechargeData: String,
            rechargeAmount: String
        ): Intent =
            Intent(
                context,
                RedirectPaymentMercadopagoActivity::class.java
            ).apply {
                putExtra(SELECTED_CREDIT_RECHARGE_DATA, basicRechargeData)
                putExtra(RECHARGE_AMOUNT, rechargeAmount)
            }
    }

    private fun createViewModel(activity: RedirectPaymentMercadopagoActivity): RedirectPaymentMercadopagoViewModel {
        val db = TelecomDatabase.getDatabase(activity)
        return RedirectPaymentMercadopagoViewModel(
            interactor = MercadoPagoRedirectScreen(),
            preferenceModel = PreferenceRemote(RechargePreferencesMpService()),
            model = CardRechargeMpModel(db?.rechargeDao(), RechargeService())
        )
    }
}
