/*
 * Shows the result of a card recharge paid through Mercadopago once the session is ready.
 * onSessionSuccess reads the preference and payment ids from the launching intent, asks the view
 * model to load that payment, starts observing its payment state and renders the success screen
 * from the view model's card recharge state. When the payment state becomes a success and the
 * recharged line is the session's active line, user data is refreshed and the new customer is
 * handed back to the view model. The go-home action passes the recharged credit amount on to the
 * main screen and finishes this activity.
 */
package ar.com.zalvafen.galnorix.view.recharge.mercadopago

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.api.model.CardRechargeOption
import ar.com.zalvafen.galnorix.persistence.TelecomDatabase
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.main.MainActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import kotlinx.coroutines.launch
import navigation.NavigationOrigin
import provider.EnvironmentProvider
import recharge.RechargeState
import repository.CreditCardOptionCache
import screen.CardRechargeResult
import screen.RechargeMPSuccessScreen
import service.Translator
import session.Session
import common.LoadingState
import common.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import viewmodel.RechargeMPSuccessViewModel

/**
 * The activity that displays the Mercadopago success screen.
 */
class RechargeMPSuccessActivity : WhiteBaseActivity() {

    /**
     * Built lazily on first access, so the database, cache and translator are only created once
     * the activity can serve as a context.
     */
    override val viewModel: RechargeMPSuccessViewModel by lazy {
        val viewModelFactory =
            ViewModelProvider(
                this,
                ViewModelFactory {
                    // The DAO is null when getInstance returns null, and the cache receives it as
                    // it is.
                    val dao = TelecomDatabase.getInstance(this)?.creditCardOptionDao()
                    val env = EnvironmentProvider()
                    val creditCardOptionCacheBuilder = CreditCardOptionCache(dao, env)
                    val translator = Translator(getString(R.string.translator_language))
                    RechargeMPSuccessViewModel(creditCardOptionCacheBuilder, translator)
                }
            )
        // Indexing the provider returns the view model of this class stored for the activity,
        // creating it through the factory on the first request.
        viewModelFactory[RechargeMPSuccessViewModel::class.java]
    }

    /**
     * Each call attaches one more observer, tied to this activity's lifecycle; it runs after
     * loadPayment has been requested.
     */
    private fun init() {
        viewModel.paymentState.observe(this) { newFetchState ->
            if (newFetchState !is LoadingState && newFetchState is SuccessState) {
                // Launched in lifecycleScope, so the refresh is cancelled if the activity is
                // destroyed first.
                lifecycleScope.launch {
                    // The session is refreshed only for the line that was recharged, so a recharge
                    // of another line leaves the stored customer untouched.
                    val isLoggedIn = sessionManager.sessionRepository.isActiveLine(viewModel.lineNumber)
                    if (isLoggedIn) {
                        val updatedSession = sessionManager.sessionRepository.refreshUserData()
                        // If the refresh returns no session, the view model receives a null
                        // customer.
                        viewModel.updateCustomer(updatedSession?.customer)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracked in onCreate, before the session callback builds any content.
        viewModel.trackScreenView(getString(R.string.recharge_success_screen))
    }

    /**
     * Both extras are required: when either one is missing, a generic error is shown and no
     * payment is loaded. The payment load is requested before the observer is attached and before
     * the screen that reads its state is composed.
     */
    override fun onSessionSuccess(currentSession: Session) {
        val preferenceId = intent.getStringExtra(PREFERENCE_ID_EXTRA)
        if (preferenceId != null) {
            val paymentId = intent.getStringExtra(
                PAYMENT_ID_EXTRA
            )
            if (paymentId != null) {
                viewModel.loadPayment(preferenceId, paymentId)
                init()
                // Failures go to handleError; the terms action is tracked and then opens the terms
                // screen; the go-home action is tracked, opens MainActivity with the logout flag
                // and the recharge state, and then finishes so back does not return here.
                setScreenContent(
                    showToolbar = false,
                    content = {
                        RechargeMPSuccessScreen(
                            fetchState = viewModel.cardRechargeState,
                            onFailureState = { exception ->
                                handleError(exception)
                            },
                            onSuccessState = { newFetchState ->
                                viewModel.trackTermsClick(getString(newFetchState))
                                navigateToTermsAndConditions()
                            },
                            goToLogoutState = { newFetchState ->
                                viewModel.trackGoHomeClick(getString(newFetchState))
                                startActivity(
                                    MainActivity.newIntent(
                                        context = this@RechargeMPSuccessActivity,
                                        shouldShowDialog = true,
                                        triggerTab = NavigationOrigin.RECHARGE_MP_SUCCESS,
                                        shouldLogout = true,
                                        rechargeState = createRechargeState(),
                                    )
                                )
                                finish()
                            }
                        )
                    }
                )
            } else {
                showGenericError()
            }
        } else {
            showGenericError()
        }
    }

    /**
     * Opens terms with a fixed section and subsection for card recharges.
     */
    private fun navigateToTermsAndConditions() {
        startActivity(
            TermsAndConditionsWhiteActivity.newIntent(
                context = this,
                section = "recharged",
                subsection = "recarga con tarjeta"
            )
        )
    }

    /**
     * Only a successful card recharge carries an amount: for a credit amount of 500,
     * twoCardTicketAmount becomes "500". Any other state yields a default RechargeState.
     */
    private fun createRechargeState(): RechargeState {
        val state = viewModel.cardRechargeState
        val amount =
            if (state is SuccessState) {
                val orderData: CardRechargeOption? = (state.data as CardRechargeResult).cardRechargeOption
                RechargeState(twoCardTicketAmount = orderData?.creditAmount?.value.toString())
            } else {
                RechargeState()
            }
        return amount
    }

    companion object {
        private const val PREFERENCE_ID_EXTRA =
            "ar.com.zalvafen.galnorix.view.recharge.mercadopago.RechargeMPSuccessActivity.preferenceId"
        private const val PAYMENT_ID_EXTRA =
            "ar.com.zalvafen.galnorix.view.recharge.mercadopago.RechargeMPSuccessActivity.paymentId"

        /**
         * Both ids may be null here; a null id reads back as null in onSessionSuccess and leads to
         * the generic error.
         */
        fun createIntent(
            context: Context,
            preferenceId: String?,
            paymentId: String?
        ): Intent {
            val intent = Intent(context, RechargeMPSuccessActivity::class.java)
            intent.putExtra(PREFERENCE_ID_EXTRA, preferenceId)
            intent.putExtra(PAYMENT_ID_EXTRA, paymentId)
            return intent
        }
    }
}
