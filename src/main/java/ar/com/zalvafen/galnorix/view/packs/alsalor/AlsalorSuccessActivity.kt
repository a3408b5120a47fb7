/*
 * Shows the confirmation screen after an alsalor plan purchase and reports that purchase to
 * analytics. createIntent packs the plan, transaction id, order and subscription flag into the
 * intent. Once the session is available, onSessionBlocked checks for a mobile service, sets the
 * country and calls bindMarket. bindMarket draws the modal, hands the market to the view model,
 * tracks the screen, then reads the extras back to report the purchase. The close button and the
 * primary button both leave through openNpsSurvey.
 */
package ar.com.zalvafen.galnorix.view.packs.alsalor

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.AlsalorPlan
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.autodebit.AutoDebitActivity
import tallevik.getCountryCode
import app.offline.GenericModalMessageScreen
import app.pririmex.PririmexWrapper
import resources.R
import app.model.MobileService
import session.UserSession
import app.alsalor.AlsalorPurchaseTracker
import zalvalor.AlsalorTransactionViewModel
import app.utils2.isPrepaid
import viewmodel.BaseViewModelFactory

class AlsalorSuccessActivity : WhiteBaseActivity() {

    /**
     * The keys are private, so createIntent is the only code here that writes these extras and
     * bindMarket the only code that reads them.
     */
    companion object {
        private const val CHANGED_PLAN =
            "ar.com.zalvafen.galnorix.view.packs.alsalor.AlsalorSuccessActivity.changedPlanDescription"
        private const val CHANGED_PLAN_TRANSACTION_ID =
            "ar.com.zalvafen.galnorix.view.packs.alsalor.AlsalorSuccessActivity.changedPlanTransactionId"
        private const val TECO_ORDER =
            "ar.com.zalvafen.galnorix.view.packs.alsalor.AlsalorSuccessActivity.tecoOrder"
        private const val IS_SUSCRIBED =
            "ar.com.zalvafen.galnorix.view.packs.alsalor.AlsalorSuccessActivity.isSuscribed"

        fun createIntent(
            context: Context,
            planDescription: AlsalorPlan,
            transactionId: String?,
            tecoOrder: String?,
            isSuscribed: Boolean?,
        ): Intent =
            Intent(context, AlsalorSuccessActivity::class.java).apply {
                putExtra(
                    CHANGED_PLAN,
                    planDescription,
                )
                putExtra(
                    CHANGED_PLAN_TRANSACTION_ID,
                    transactionId,
                )
                putExtra(
                    TECO_ORDER,
                    tecoOrder,
                )
                putExtra(
                    IS_SUSCRIBED,
                    isSuscribed,
                )
            }
    }

    /**
     * ViewModelProvider keeps one instance for this activity's scope, so the factory, and the
     * tracker labelled with the success title, run only on first creation.
     */
    override val viewModel: AlsalorTransactionViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                AlsalorTransactionViewModel(
                    AlsalorPurchaseTracker(getString(R.string.alsalor_success_title)),
                )
            },
        ).get(AlsalorTransactionViewModel::class.java)
    }

    /**
     * A service that is not a MobileService gets the generic error, with no modal and no tracking;
     * otherwise the country is set before bindMarket runs.
     */
    override fun onSessionBlocked(currentSession: UserSession) {
        val ms = currentSession.serviceInfo as? MobileService
        if (ms != null) {
            viewModel.setCountry(currentSession.postLogin.getCountryCode())
            bindMarket(ms.market)
        } else {
            loadGenericError()
        }
    }

    /**
     * Both exits of the success modal land here, going home with a wrapper that carries the
     * current market and the "nps_home_and_benefits" screen name.
     */
    private fun openNpsSurvey() {
        goHome(
            pririmexWrapper = PririmexWrapper(
                contextMarket = viewModel.getCurrentMarket(),
                screen = "nps_home_and_benefits",
            ),
        )
    }

    /**
     * Reached only from the secondary button, which exists only for unsubscribed users. This
     * activity is not finished, so back returns to the success modal.
     */
    fun openAutoDebit() {
        viewModel.trackUiInteraction(getString(R.string.alsalor_success_auto_debit_action))
        startActivity(Intent(this, AutoDebitActivity::class.java))
    }

    fun bindMarket(market: String) {
        // Prepaid markets always count as subscribed, whatever the extra says; a missing extra
        // also defaults to subscribed. Example: a market that is not prepaid with the extra set to
        // false shows the unsubscribed message and the auto-debit button.
        val isSuscribed = isPrepaid(market) || intent.getBooleanExtra(IS_SUSCRIBED, true)
        startBaseScreen(
            showBackButton = false,
            showCloseButton = true,
            onCloseClick = { openNpsSurvey() },
        ) {
            GenericModalMessageScreen(
                icon = R.drawable.alsalor_success_icon,
                title = getString(R.string.alsalor_success_title),
                description = getString(
                    if (isSuscribed) R.string.alsalor_success_subscribed_message
                    else R.string.alsalor_success_unsubscribed_message,
                ),
                primaryButtonTitle = getString(R.string.modal_primary_action),
                primaryButtonClick = { openNpsSurvey() },
                secondaryButtonTitle = if (!isSuscribed) getString(R.string.alsalor_success_auto_debit_action) else null,
                secondaryButtonClick = { openAutoDebit() },
            )
        }
        viewModel.submitMarket(market)
        viewModel.trackScreen()
        // The typed getter is only used above API 33; older versions fall back to a cast.
        val selectedPlan: AlsalorPlan? = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableExtra(CHANGED_PLAN, AlsalorPlan::class.java)
        else
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(CHANGED_PLAN) as? AlsalorPlan
        // Both purchase events fire, started then completed, only when the plan, transaction id
        // and order are all present; if any one is missing, neither is sent.
        selectedPlan?.let { plan ->
            val transactionId = intent.getStringExtra(CHANGED_PLAN_TRANSACTION_ID)
            transactionId?.let { id ->
                val tecoOrder = intent.getStringExtra(TECO_ORDER)
                tecoOrder?.let { order ->
                    viewModel.trackPlanPurchaseStarted(plan, id, order)
                    viewModel.trackPlanPurchase(plan, id, order)
                }
            }
        }
    }
}
