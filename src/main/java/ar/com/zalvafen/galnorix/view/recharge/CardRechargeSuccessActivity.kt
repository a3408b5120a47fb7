/*
 * Shows the result of a successful card recharge once the session is ready, built from the intent
 * extras that createIntent packs. onSessionSuccess turns away non-mobile services and gives the
 * country, analytics and optional card data to the view model, which starts the auto-pay status
 * lookup. It then needs the amount, the survey wrapper and the recharge summary before it composes
 * the screen and shows the survey. The screen reads auto-pay state from the view model, and its
 * configure action opens the auto-pay schedule flow with the same summary and card data.
 */
package ar.com.zalvafen.galnorix.view.recharge

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import app.autopay.AutoPayMapper
import app.pririmex.PririmexManager
import app.model.MobileService
import app.pririmex.PririmexWrapper
import app.recharge.analytics.AnalyticsRechargeWrapper
import app.recharge.payment.CardRechargeSuccessScreen
import app.recharge.tracking.CardRechargeResultAnalytics
import app.recharge5.RechargeService
import recharge2.CardRechargeSuccessViewModel
import app.res.StringResourceIds
import app.remoteconfig.RemoteConfigFlag
import app.lifecycle.isFeatureAvailable
import tallevik.getCountryCode
import app.session.UserSession
import app.viewmodel.BaseViewModelFactory
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.model.AutoPayCreditCardData
import ar.com.zalvafen.galnorix.view.model.BasicRechargeSummary
import ar.com.zalvafen.galnorix.view.recharge.autopay.AutoPayScheduleActivity

/**
 * Pantalla de resultado post-pago con tarjeta.
 */

class CardRechargeSuccessActivity : WhiteBaseActivity() {

    /**
     * Lazy, so the view model is created on first use, after the activity exists; the override
     * below hands the same instance to the base activity.
     */
    private val vm: CardRechargeSuccessViewModel by lazy {
        createViewModel(this)
    }
    override val viewModel: CardRechargeSuccessViewModel get() = vm

    override fun onSessionSuccess(currentSession: UserSession) {
        val service = currentSession.serviceInfo
        // Only mobile services carry the serviceId and market used below; any other service type
        // shows the generic error and stops here.
        if (service !is MobileService) {
            loadGenericError()
            return
        }
        vm.setCountry(currentSession.postLogin.getCountryCode())

        // Above Tiramisu the typed getParcelableExtra overload is used; otherwise the untyped one
        // is used with a safe cast, so a missing or wrongly typed extra becomes null and falls
        // back to a default-constructed wrapper.
        vm.analyticsRechargeWrapper = (
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(
                EXTRA_ANALYTICS_WRAPPER,
                AnalyticsRechargeWrapper::class.java
            ) ?: AnalyticsRechargeWrapper() else intent.getParcelableExtra<Parcelable>(
                EXTRA_ANALYTICS_WRAPPER
            ) as? AnalyticsRechargeWrapper ?: AnalyticsRechargeWrapper())

        // Card data is optional here: a null result still goes to getAutoPayStatus, unlike amount,
        // pririmex and card below, which are required.
        vm.getAutoPayStatus(
            service.serviceId,
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(
                EXTRA_CARD_DATA,
                AutoPayCreditCardData::class.java
            ) else intent.getParcelableExtra<Parcelable>(
                EXTRA_CARD_DATA
            ) as? AutoPayCreditCardData,
            service.market,
            skipAutoPay = isFeatureAvailable(RemoteConfigFlag.TURN_OFF_AUTOPAY_OFFER_AFTER_RECHARGE)
        )
        // The auto-pay status request above is already sent before these three extras are checked,
        // so it runs even when the screen ends in the generic error.
        val amount = intent.getStringExtra(EXTRA_AMOUNT)
        val pririmex =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(
                EXTRA_PRIRIMEX_WRAPPER,
                PririmexWrapper::class.java
            ) else intent.getParcelableExtra<Parcelable>(EXTRA_PRIRIMEX_WRAPPER) as? PririmexWrapper

        val card = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(
            EXTRA_CARD_RECHARGE_OPTION,
            BasicRechargeSummary::class.java
        ) else intent.getParcelableExtra<Parcelable>(EXTRA_CARD_RECHARGE_OPTION) as? BasicRechargeSummary

        // If any one of the three is null, no screen content is composed and no survey is shown.
        if (amount != null && pririmex != null && card != null) {
            startBaseScreen(
                content = { renderContent(amount, card) }
            )
            showPririmexSurvey(pririmex)
        } else {
            loadGenericError()
        }
    }

    /**
     * PririmexManager decides how the survey is shown; each survey it reports goes to the view
     * model's analytics interactor with its id and flow.
     */
    private fun showPririmexSurvey(pririmex: PririmexWrapper) =
        PririmexManager.showSurvey(
            context = this,
            pririmexWrapper = pririmex,
            trackSurveyDialog = { surveyId, flow -> vm.baseAnalyticsInteractor.trackMessageWithId(surveyId, flow) }
        )

    @Composable
    private fun renderContent(amount: String, card: BasicRechargeSummary) {
        // Reads the view model's auto-pay state during composition; that state comes from the
        // getAutoPayStatus call made in onSessionSuccess.
        val autoPayState = vm.getAutoPayState()
        // The configure action reads the card data extra from the intent again at click time. A
        // null card therefore reaches the mapper just as it reached getAutoPayStatus, together
        // with the status id the screen reports and autopayState set to true.
        CardRechargeSuccessScreen(
            amount = amount,
            uiState = autoPayState,
            deepLinkHandler = { this.handleAction(it) },
            onConfigureAutoPayClick = { autoPayStatusId ->
                startActivity(
                    AutoPayScheduleActivity.createIntent(
                        this,
                        AutoPayMapper.toAutoPayDataModel(
                            rechargeSummary = card,
                            afterSuccessFulId = autoPayStatusId,
                            selectedCreditCard = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(
                                EXTRA_CARD_DATA,
                                AutoPayCreditCardData::class.java
                            ) else intent.getParcelableExtra<Parcelable>(EXTRA_CARD_DATA) as? AutoPayCreditCardData,
                            autopayState = true
                        )
                    )
                )
            }
        )
    }

    companion object {
        /**
         * Each key is prefixed with the class name, and both createIntent and the readers in
         * onSessionSuccess use these same constants.
         */
        private const val EXTRA_AMOUNT =
            "ar.com.zalvafen.galnorix.view.recharge.CardRechargeSuccessActivity.amount"
        private const val EXTRA_CARD_RECHARGE_OPTION =
            "ar.com.zalvafen.galnorix.view.recharge.CardRechargeSuccessActivity.cardRechargeOption"
        private const val EXTRA_PRIRIMEX_WRAPPER =
            "ar.com.zalvafen.galnorix.view.recharge.CardRechargeSuccessActivity.pririmexWrapper"
        private const val EXTRA_ANALYTICS_WRAPPER =
            "ar.com.zalvafen.galnorix.view.recharge.CardRechargeSuccessActivity.analyticsWrapper"
        private const val EXTRA_CARD_DATA =
            "ar.com.zalvafen.galnorix.view.recharge.CardRechargeSuccessActivity.cardData"

        /**
         * ViewModelProvider returns the instance already held for this activity when there is one.
         * The factory lambda, with its new RechargeService and a tracking name read from string
         * resources, runs only when none is stored.
         */
        private fun createViewModel(activity: CardRechargeSuccessActivity): CardRechargeSuccessViewModel {
            val viewModel = ViewModelProvider(activity, BaseViewModelFactory {
                CardRechargeSuccessViewModel(
                    model = RechargeService(),

                    interactor = CardRechargeResultAnalytics(activity.getString(StringResourceIds.cardRechargeTrackingName))
                )
            }).get(CardRechargeSuccessViewModel::class.java)
            return viewModel
        }

        /**
         * Every argument except data is non-null, so an intent built here always passes the
         * required-extras check in onSessionSuccess; a null data is stored as a null extra and
         * read back as null.
         */
        fun createIntent(
            context: Context,
            amount: String,
            rechargeSummary: BasicRechargeSummary,
            pririmexWrapper: PririmexWrapper,
            analyticsWrapper: AnalyticsRechargeWrapper,
            data: AutoPayCreditCardData?
        ): Intent {
            return Intent(context, CardRechargeSuccessActivity::class.java).apply {
                putExtra(EXTRA_AMOUNT, amount)
                putExtra(EXTRA_CARD_RECHARGE_OPTION, rechargeSummary)
                putExtra(EXTRA_PRIRIMEX_WRAPPER, pririmexWrapper)
                putExtra(EXTRA_ANALYTICS_WRAPPER, analyticsWrapper)
                putExtra(EXTRA_CARD_DATA, data)
            }
        }
    }
}
