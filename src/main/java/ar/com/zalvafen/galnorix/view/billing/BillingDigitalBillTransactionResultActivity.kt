/*
 * Shows the result screen after a digital billing operation, taking its title and paragraph from
 * the operation enum passed in the intent. The operation extra is read twice. It is read lazily to
 * build the analytics interactor with the screen title and operation name, and again in
 * onSessionBlocked to set the country and draw the screen. The close button and the back action
 * both lead to showSurvey, which shows a survey, tracks the interaction and opens the digital bill
 * activity. When the extra is missing, the screen shows a generic error and analytics gets empty
 * names.
 */
package ar.com.zalvafen.galnorix.view.billing

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.model.BillingDigitalBillConfirmationOperation
import tallevik.getCountryCode
import app.viewmodel.BaseViewModelFactory2
import app.billing.BillingHelper
import kotlinx.coroutines.launch
import app.offline.GenericModalMessageScreen
import app.res.DrawableIds
import app.res.StringResourceIds
import session.UserSession
import app.pririmex.PririmexManager
import app.pririmex.PririmexWrapper
import analytics.ScreenAnalyticsInteractor
import app.billing4.ScreenAnalyticsViewModel

/**
 * A common Screen used to show the result of a transaction
 */
class BillingDigitalBillTransactionResultActivity : WhiteBaseActivity() {

    /**
     * buildOperationInfo reads the intent on the first access to viewModel, so the analytics names
     * depend on the same extra as the screen.
     */
    override val viewModel: ScreenAnalyticsViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory2 { ScreenAnalyticsViewModel(buildOperationInfo()) })[
            ScreenAnalyticsViewModel::class.java]
    }

    /**
     * getPostLogin runs inside a lifecycleScope coroutine, which is cancelled with the activity; a
     * null post-login or mobile service gives the survey a null market.
     */
    override val backAction: () -> Unit = {
        lifecycleScope.launch {
            val postLogin = getPostLogin()
            showSurvey(postLogin?.mobileService?.market)
        }
    }

    override fun onSessionBlocked(currentSession: UserSession) {
        val operation: BillingDigitalBillConfirmationOperation? =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    "ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillConfirmationActivity.action",
                    BillingDigitalBillConfirmationOperation::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillConfirmationActivity.action") as? BillingDigitalBillConfirmationOperation
            }
        // The country from the session's post-login is given to the view model before the screen
        // is drawn and tracked.
        if (operation != null) {
            viewModel.setCountry(currentSession.postLogin.getCountryCode())
            setUpView(
                currentSession.postLogin.mobileService?.market,
                BillingHelper.confirmationTextFor(operation)
            )
        } else {
            loadGenericError()
        }
    }


    private fun navigateToBillingDigitalBill() {
        startActivity(BillingDigitalBillActivity.createIntent(this, true))
    }

    /**
     * This method generates the survey on the user
     */
    private fun showSurvey(market: String?) {
        // The callback reports the shown survey id and channel to analytics. Tracking and
        // navigation below run as soon as this call returns.
        PririmexManager.showSurvey(
            context = this,
            pririmexWrapper = PririmexWrapper(
                contextMarket = market,
                surveyInterceptId = "nps_home_and_benefits",
                screen = viewModel.baseAnalyticsInteractor.getScreenName(),
            ),
        ) { surveyId, channelName ->
            viewModel.baseAnalyticsInteractor.trackMessageWithId(surveyId, channelName)
        }
        viewModel.apply {
            trackUIInteraction(getString(StringResourceIds.surveyTrackingLabel))
            navigateToBillingDigitalBill()
        }
    }

    private fun setUpView(
        market: String?,
        err: BillingHelper.ConfirmationText
    ){
        // err holds resource ids for the title and first paragraph, which stringResource resolves
        // inside the composable content.
        startBaseScreen(
            showBackButton = false,
            showCloseButton = true,
            onBackClick = { showSurvey(market) },
            content = {
                GenericModalMessageScreen(
                    icon = DrawableIds.transactionResultImage,
                    title = stringResource(err.title),
                    description = stringResource(err.firstParagraph),
                )
            }
        )
        viewModel.trackScreen()
    }

    private fun buildOperationInfo(): ScreenAnalyticsInteractor {
        val operation: BillingDigitalBillConfirmationOperation? =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    "ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillConfirmationActivity.action",
                    BillingDigitalBillConfirmationOperation::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillConfirmationActivity.action") as? BillingDigitalBillConfirmationOperation
            }
        // For example, a known operation yields its confirmation title string and its
        // operationName.
        return if (operation != null) {
            ScreenAnalyticsInteractor(
                getString(BillingHelper.confirmationTextFor(operation).title),
                operation.operationName
            )
        } else {
            // With no operation, empty names are used, and onSessionBlocked shows the generic
            // error in the same case.
            ScreenAnalyticsInteractor("", "")
        }
    }

    companion object {
        /**
         * The key must match the one read in onSessionBlocked and buildOperationInfo, or the
         * screen falls back to the generic error.
         */
        fun createIntent(context: Context, digitalBillAction: BillingDigitalBillConfirmationOperation): Intent {
            val intent = Intent(context, BillingDigitalBillTransactionResultActivity::class.java)
            intent.putExtra("ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillConfirmationActivity.action", digitalBillAction)
            return intent
        }
    }
}
