/*
 * Starts a Mercadopago checkout for the recharge of a logged-in user. onSessionSuccess shows a
 * loading screen, reads the recharge data and amount from the launching intent and passes them,
 * with the user's line number, to the view model. It then calls init once per composition, which
 * observes the preference state and requests a preference. On success, the checkout URL is opened
 * and the activity finishes; any state that is neither loading nor success opens the error
 * activity instead. Back presses are ignored meanwhile.
 */
package ar.com.zalvafen.galnorix.view.recharge.mercadopago

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.LaunchedEffect
import ar.com.zalvafen.galnorix.persistence.TelecomDatabase
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import config.RemoteConfig
import provider.ApiProvider
import provider.EnvironmentProvider
import repository.CreditCardOptionCache
import repository.PreferenceRepository
import screen.LoadingScreen
import service.MercadoPagoService
import session.Session
import common.LoadingState
import common.SuccessState
import user.LoggedUser
import viewmodel.RedirectPaymentViewModel

/**
 * The activity that redirects to Mercadopago screen.
 */
class RedirectPaymentMercadopagoActivity : WhiteBaseActivity() {

    /**
     * Constructed directly rather than through ViewModelProvider, so each activity instance gets
     * its own view model.
     */
    override val viewModel: RedirectPaymentViewModel by lazy {
        RedirectPaymentViewModel(
            MercadoPagoService(),
            PreferenceRepository(
                ApiProvider()
            ),
            CreditCardOptionCache(
                TelecomDatabase.getInstance(this)?.creditCardOptionDao(),
                EnvironmentProvider()
            )
        )
    }

    /**
     * The observer is registered before the request is sent. Both the success and the failure
     * branch finish this activity, so it never stays on the loading screen after a result.
     */
    private fun init() {
        viewModel.preferenceState.observe(this) { newFetchState ->
            if (newFetchState is LoadingState) {
                // Do nothing
            } else if (newFetchState is SuccessState) {
                handleRedirectComplete()
                finish()
            } else {
                startActivity(
                    Intent(
                        this,
                        RechargeMPErrorActivity::class.java
                    )
                )
                finish()
            }
        }
        viewModel.createPreference()
    }

    /**
     * Ignoring back keeps the user on the loading screen until the preference result redirects or
     * fails.
     */
    override fun onBackPressed() {
        // Do nothing
    }

    /**
     * The view model is told about the redirect before the checkout URL is opened.
     */
    private fun handleRedirectComplete() {
        viewModel.onRedirected()
        openMercadopagoCheckout()
    }

    private fun openMercadopagoCheckout() {

            // The URL is the remote config base followed by the preference id, for example base
            // "B" and id "123" give "B123". If opening fails, the error activity receives the
            // preference id and the value 1.
            openUrl(
                RemoteConfig.getString("CONFIG_MERCADOPAGO_URL") + viewModel.preferenceId,
                failureBlock = {
                    startActivity(
                        RechargeMPErrorActivity.createIntent(this, viewModel.preferenceId, 1)
                    )
                }
            )

    }

    /**
     * A user who is not logged in, or missing extras, show a generic error instead of starting a
     * payment.
     */
    override fun onSessionSuccess(currentSession: Session) {
        setScreenContent(
            showToolbar = false,
            content = {
                if (currentSession.user is LoggedUser) {

                    LoadingScreen()

                    val rechargeData = intent.getStringExtra(BASIC_RECHARGE_DATA_EXTRA)
                    if (rechargeData != null) {
                        val rechargeAmount = intent.getStringExtra(RECHARGE_AMOUNT_EXTRA)
                        if (rechargeAmount != null) {

                            // This runs during composition, so it repeats on each recomposition;
                            // only init is guarded. toBigDecimal throws NumberFormatException when
                            // the amount is not numeric text.
                            viewModel.setRechargeData(
                                orderData = (currentSession.user as LoggedUser).lineNumber,
                                selectedCreditRechargeData = rechargeData,
                                rechargeAmount = rechargeAmount.toBigDecimal()
                            )
                            // Run once per composition, so a recomposition does not attach
                            // another observer or send another preference request.
                            LaunchedEffect(Unit) {
                                init()
                            }
                        } else {
                            showGenericError()
                        }
                    } else {
                        showGenericError()
                    }
                } else {
                    showGenericError()
                }
            }
        )
    }

    companion object {
        private const val BASIC_RECHARGE_DATA_EXTRA =
            "ar.com.zalvafen.galnorix.view.recharge.RedirectPaymentMercadopagoActivity.selectedCreditRechargeData"
        private const val RECHARGE_AMOUNT_EXTRA =
            "ar.com.zalvafen.galnorix.view.recharge.RedirectPaymentMercadopagoActivity.rechargeAmount"

        /**
         * Both values are non-null here, and both are required by onSessionSuccess.
         */
        fun createIntent(
            context: Context,
            basicRechargeData: String,
            rechargeAmount: String
        ): Intent {
            val intent = Intent(context, RedirectPaymentMercadopagoActivity::class.java)
            intent.putExtra(BASIC_RECHARGE_DATA_EXTRA, basicRechargeData)
            intent.putExtra(RECHARGE_AMOUNT_EXTRA, rechargeAmount)
            return intent
        }
    }
}
