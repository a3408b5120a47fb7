package ar.com.zalvafen.galnorix.view.mercadopago.recharge

import android.content.Context
import android.content.Intent
import app.model.MobileService
import app.recharge5.RechargePreferencesMpService
import app.recharge5.RechargeService
import ar.com.zalvafen.galnorix.persistence.TelecomDatabase
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import config.getRemoteConfigValue
import app.ui.loader.LoaderScreen
import recharge2.RedirectPaymentMercadopagoViewModel
import app.payment5.CardRechargeMpModel
import app.payment5.PreferenceRemote
import session.UserSession
import app.recharge.tracking.MercadoPagoRedirectScreen
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import java.math.BigDecimal

class RedirectPaymentMercadopagoActivity : WhiteBaseActivity() {

    override val viewModel by lazy { createViewModel(this) }


    // Back navigation is disabled on this screen.
    override fun onBackPressed() {
    }

    private fun init() {
        viewModel.postPreference().observe(this) {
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
        viewModel.onBackPressed()
    }

    fun onPaymentSuccess() {
        viewModel.onPreferenceReady()
        openPaymentUrl()
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        startBaseScreen(
            showCloseButton = false
        ) {
            val mobileService = currentSession.getSelectedService()
            // True whenever the selected service is a MobileService, and the smart cast lets
            // getServiceId be called below.
            val mobileServiceIsDisconnected = mobileService is MobileService
            if (mobileServiceIsDisconnected) {
                LoaderScreen()

                val selectedCreditRechargeData =
                    intent.getStringExtra(SELECTED_CREDIT_RECHARGE_DATA)
                selectedCreditRechargeData?.let { rechargeData ->
                    val rechargeAmount = intent.getStringExtra(RECHARGE_AMOUNT)
                    rechargeAmount?.let { amount ->
                        viewModel.setRechargeData(
                            msisdn = mobileService.getServiceId(),
                            basicRechargeData = rechargeData,
                            rechargeAmount = BigDecimal(amount)
                        )
                        // Only subscribed after setRechargeData, so the preference request carries
                        // the msisdn, data and amount.
                        init()
                    } ?: showGenericErrorScreen()
                } ?: showGenericErrorScreen()
            } else {
                showGenericErrorScreen()
            }
        }
    }

    /**
     * Opens the Mercado Pago payment URL for the current preference.
     */
    fun openPaymentUrl() {
        openUrl(
            getRemoteConfigValue("CONFIG_MERCADOPAGO_URL") + viewModel.getPreferenceId()
        ) {

            // Runs only when the URL cannot be opened, and sends the same preference id to the
            // error screen.
            openErrorScreen()
        }
    }

    private fun openErrorScreen() {
        startActivity(
            RechargeMPErrorActivity.createIntent(
                this,
                viewModel.getPreferenceId(),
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
        val db = TelecomDatabase.getInstance(activity)
        return RedirectPaymentMercadopagoViewModel(
            uiScreen = MercadoPagoRedirectScreen(),
            preferenceRemote = PreferenceRemote(RechargePreferencesMpService()),
            cardRechargeMpModel = CardRechargeMpModel(db?.getRecordStore(), RechargeService())
        )
    }
}
