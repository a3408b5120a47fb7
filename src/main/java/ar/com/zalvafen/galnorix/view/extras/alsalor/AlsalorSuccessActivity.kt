/*
 * Shows the success screen after an Alsalor plan change for a mobile service and forwards the
 * plan-change details to the view model. The activity is opened through createIntent, which stores
 * the plan, transaction id, work order and auto-debit flag as extras. When the session arrives, a
 * non-mobile service ends in an error; a mobile service updates the view model's session and then
 * runs init. Init picks the description and the optional auto-debit button, reports the market and
 * content display, and reports the plan change only when all three plan extras are present.
 */
package ar.com.zalvafen.galnorix.view.extras.alsalor

import analytics.AlsalorSuccessAnalytics
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.api.model.AlsalorPlan
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.autodebit.AutoDebitActivity
import components.Content
import deeplink.InternalDeepLinkUri
import mapper.toSessionData
import market.MarketUtils
import presentation.UpsellingSuccessViewModel
import services.MobileService
import session.CurrentSession
import app.viewmodel.BaseViewModelFactory as ViewModelFactory

class AlsalorSuccessActivity : WhiteBaseActivity() {

    /**
     * ViewModelProvider keeps the instance for this activity, so the factory runs only when no
     * view model exists yet; the analytics channel id reuses the success title string.
     */
    override val viewModel: UpsellingSuccessViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory {
                UpsellingSuccessViewModel(
                    customerPortalAnalytics = AlsalorSuccessAnalytics(
                        channelId = getString(R.string.alsalor_success_title)
                    )
                )
            }
        ).get(UpsellingSuccessViewModel::class.java)
    }

    override fun onCurrentSession(currentSession: CurrentSession) {
        when (val service = currentSession.selectedService) {
            is MobileService -> {
                // The session data is set before init, so every later view model call in init runs
                // with the current user.
                viewModel.updateSession(toSessionData(currentSession.user))

                init(service.market)
            }

            else -> showErrorAndFinish()
        }
    }

    fun init(market: String) {
        // True when the market excludes auto-debit or the extra says so; an absent extra counts as
        // true, so only an explicit false shows the auto-debit offer.
        val isTelecom = MarketUtils.isAutoDebitExcluded(market) || intent.getBooleanExtra(
            EXTRA_IS_SUSCRIBED,
            true
        )

        // The back button is hidden, and both back navigation and the primary button lead to the
        // same home-and-benefits deep link.
        setScreenContent(
            showBackButton = false,
            showCloseButton = true,
            onBackNavigation = { openNpsHomeAndBenefits() },
            content = {
                Content(
                    imageRes = R.drawable.alsalor_success_image,
                    title = getString(R.string.alsalor_success_title),
                    description = if (isTelecom) {
                        getString(R.string.alsalor_success_description)
                    } else {
                        getString(R.string.alsalor_success_description_no_auto_debit)
                    },
                    primaryBtnTxt = getString(R.string.primary_button_label),
                    primaryBtnClick = { openNpsHomeAndBenefits() },
                    secondaryBtnTxt = if (isTelecom.not()) {
                        getString(R.string.alsalor_success_auto_debit_button)
                    } else null,
                    secondaryBtnClick = { openAutoDebit() }
                )
            }
        )

        // Runs after the screen content is set; the market string is passed as the coupon value.
        viewModel.setMarketCoupon(marketCoupon = market)
        viewModel.onContentShown()

        // The typed overload is only used on API levels above 33
        val changedPlanDescription = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                EXTRA_CHANGED_PLAN_DESCRIPTION,
                AlsalorPlan::class.java
            )
        } else {
            // The untyped read is cast with as?, so a parcelable of another type gives null
            // instead of throwing.
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(
                EXTRA_CHANGED_PLAN_DESCRIPTION
            ) as? AlsalorPlan
        }
        val changedPlanTransactionId = intent.getStringExtra(
            EXTRA_CHANGED_PLAN_TRANSACTION_ID
        )
        val tecoOrder = intent.getStringExtra(
            EXTRA_TECO_ORDER
        )

        // All three values are required; createIntent accepts a null transaction id or work order,
        // and then neither the plan change nor its tracking is reported.
        if (changedPlanDescription != null && changedPlanTransactionId != null && tecoOrder != null) {
            with(viewModel) {
                onPlanChanged(
                    alsalorPlan = changedPlanDescription,
                    orderId = changedPlanTransactionId,
                    workOrderId = tecoOrder
                )
                trackPlanChange(
                    alsalorPlan = changedPlanDescription,
                    orderId = changedPlanTransactionId,
                    workOrderId = tecoOrder
                )
            }
        }
    }

    /**
     * The fragment tag comes from the view model; the deep link target name is fixed.
     */
    private fun openNpsHomeAndBenefits() {
        start(
            deeplink = InternalDeepLinkUri(
                miPlanFragmentTag = viewModel.getMiPlanFragmentTag(),
                deepLinks = "nps_home_and_benefits"
            )
        )
    }

    internal fun openAutoDebit() {
        // The button label is tracked before navigation; this activity stays open beneath
        // AutoDebitActivity.
        viewModel.trackUiInteraction(getString(R.string.alsalor_success_auto_debit_button))
        startActivity(Intent(this, AutoDebitActivity::class.java))
    }

    companion object {
        /**
         * The keys are namespaced under another activity's name, so senders and readers must use
         * these constants.
         */
        private const val EXTRA_CHANGED_PLAN_DESCRIPTION =
            "ar.com.zalvafen.galnorix.view.extras.PlanChangeSuccessResponseActivity.changedPlanDescription"
        private const val EXTRA_CHANGED_PLAN_TRANSACTION_ID =
            "ar.com.zalvafen.galnorix.view.extras.PlanChangeSuccessResponseActivity.changedPlanTransactionId"
        private const val EXTRA_TECO_ORDER =
            "ar.com.zalvafen.galnorix.view.extras.PlanChangeSuccessResponseActivity.tecoOrder"
        private const val EXTRA_IS_SUSCRIBED =
            "ar.com.zalvafen.galnorix.view.extras.PlanChangeSuccessResponseActivity.isSuscribed"

        /**
         * isSubscribedAutoDebit sets the extra read in init; passing false is what enables the
         * auto-debit offer.
         */
        fun createIntent(
            context: Context,
            planDescription: AlsalorPlan,
            transactionId: String?,
            tecoOrder: String?,
            isSubscribedAutoDebit: Boolean?
        ) = Intent(
            context,
            AlsalorSuccessActivity::class.java
        ).putExtra(EXTRA_CHANGED_PLAN_DESCRIPTION, planDescription)
            .putExtra(EXTRA_CHANGED_PLAN_TRANSACTION_ID, transactionId)
            .putExtra(EXTRA_TECO_ORDER, tecoOrder)
            .putExtra(EXTRA_IS_SUSCRIBED, isSubscribedAutoDebit)
    }
}
