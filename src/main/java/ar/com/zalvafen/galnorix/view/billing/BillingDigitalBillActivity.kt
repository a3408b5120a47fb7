/*
 * Hosts the digital bill screen, where the user manages email delivery of invoices. When the
 * session arrives, the view model gets the current service id and type, fetches its data, and the
 * Compose screen is shown. User actions come back through handleState. Each is tracked and then
 * either opens the email input screen with a billingAction string or goes to cancellation
 * confirmation. Screens that return here through createIntent can ask for a refetch with the
 * fetchAgain extra.
 */
package ar.com.zalvafen.galnorix.view.billing

import analytics2.AnalyticsTracker as AnalyticsInteractor
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.model.BillingDigitalBillConfirmationOperation
import app.billing3.BillingServiceImpl as BillingService
import billing.screens.AccountUiEvent
import billing.screens.DigitalBillScreen
import app.billing4.BillingDigitalBillViewModel
import app.billing2.BillingRepository
import session.UserSession
import viewmodel.BaseViewModelFactory

class BillingDigitalBillActivity : LightBaseActivity() {

    override val viewModel: BillingDigitalBillViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                BillingDigitalBillViewModel(
                    billingRepository = BillingRepository(BillingService()),
                    analytics = AnalyticsInteractor(String())
                )
            }
        ).get(BillingDigitalBillViewModel::class.java)
    }

    /**
     * The view model gets the service id and type first, then fetches, and only then is the screen
     * built.
     */
    override fun onSessionBlocked(currentSession: UserSession) {
        with(viewModel) {
            configureService(
                postLoginReference = currentSession.currentService.serviceId,
                serviceType = currentSession.currentService.type,
            )
            fetchAllData()
        }
        initView(currentSession)
    }

    private fun initView(session: UserSession) {
        showBaseScreen(
            session = session,
            content = {
                DigitalBillScreen(
                    uiState = viewModel.uiState,
                    onEvent = { handleLightBaseActions(it) },
                    onAction = { handleState(it) }
                )
            }
        )
    }

    /**
     * Every navigating branch tracks the interaction before starting the next screen. The input
     * screen learns its mode from billingAction: "edit_email" also passes the old email, while
     * "subscribe_account" and "subscribe_email" pass only the status.
     */
    fun handleState(action: AccountUiEvent) {
        when (action) {
            is AccountUiEvent.OnChangeEmail ->
                with(viewModel) {
                    trackUiInteraction(action.element)
                    startActivity(
                        BillingDigitalBillInputActivity.createIntent(
                            context = this@BillingDigitalBillActivity,
                            folStatus = action.status,
                            billingAction = "edit_email",
                            oldEmailKey = action.oldEmail
                        )
                    )
                }

            is AccountUiEvent.OnCancelSubscription ->
                with(viewModel) {
                    trackUiInteraction(action.element)
                    // Cancellation goes straight to confirmation, with the current email that its
                    // banner shows.
                    startActivity(
                        BillingDigitalBillConfirmTransactionActivity.createIntent(
                            context = this@BillingDigitalBillActivity,
                            digitalBillAction = BillingDigitalBillConfirmationOperation.CANCEL_SUBSCRIPTION,
                            oldEmail = action.oldEmail,
                        )
                    )
                }

            is AccountUiEvent.OnSubscribe ->
                with(viewModel) {
                    trackUiInteraction(action.element)
                    startActivity(
                        BillingDigitalBillInputActivity.createIntent(
                            context = this@BillingDigitalBillActivity,
                            folStatus = action.status,
                            billingAction = "subscribe_account",
                        )
                    )
                }

            is AccountUiEvent.OnRegisterEmail ->
                with(viewModel) {
                    trackUiInteraction(action.element)
                    startActivity(
                        BillingDigitalBillInputActivity.createIntent(
                            context = this@BillingDigitalBillActivity,
                            folStatus = action.status,
                            billingAction = "subscribe_email",
                        )
                    )
                }

            is AccountUiEvent.OnBannerImpression ->
                viewModel.trackMessage(action.message)

            is AccountUiEvent.OnSetScreenName ->
                with(viewModel) {
                    // The name is stored, then shown as the title, then tracked, in that order.
                    setScreenName(action.screenName)
                    updateTitle(action.screenName)
                    trackScreen()
                }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents without the extra default to false and do not trigger a refetch.
        val fetchAgain = intent.getBooleanExtra(FETCH_AGAIN, false)
        if (fetchAgain) {
            viewModel.fetchAllData()
        }
    }

    companion object {
        private const val FETCH_AGAIN = "ar.com.zalvafen.galnorix.view.billing.fetchAgain"

        /**
         * FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing instance. Whether that
         * instance gets onNewIntent or is recreated depends on its launch mode.
         */
        fun createIntent(context: Context, fetchAgain: Boolean): Intent =
            Intent(context, BillingDigitalBillActivity::class.java).apply {
                putExtra(FETCH_AGAIN, fetchAgain)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }

    }
}
