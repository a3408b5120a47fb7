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
import uimodel.OperationInfo
import viewmodels.BillingDigitalBillResultViewModel

/**
 * A common Screen used to show the result of a transaction
 */
class BillingDigitalBillTransactionResultActivity : WhiteBaseActivity() {

    override val viewModel: BillingDigitalBillResultViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory2 { BillingDigitalBillResultViewModel(buildOperationInfo()) })[
            BillingDigitalBillResultViewModel::class.java]
    }

    /**
     * The post-login data is fetched in a coroutine because it is a suspending call; a null result
     * or missing mobile service gives the survey a null market.
     */
    override val backAction: () -> Unit = {
        lifecycleScope.launch {
            val postLogin = fetchPostLogin()
            showSurvey(postLogin?.mobileService?.market)
        }
    }

    override fun onSessionBlocked(currentSession: UserSession) {
        val operation: BillingDigitalBillConfirmationOperation? =
            if (Build.VERSION.SDK_INT > 33) {
                intent.getSerializableExtra(
                    "ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillConfirmationActivity.action",
                    BillingDigitalBillConfirmationOperation::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillConfirmationActivity.action") as? BillingDigitalBillConfirmationOperation
            }
        // A missing or wrongly typed operation extra shows the error screen instead of a result.
        if (operation != null) {
            viewModel.setCountryCode(getCountryCode(currentSession.postLogin))
            setUpView(
                currentSession.postLogin.mobileService?.market,
                BillingHelper.confirmationTextFor(operation)
            )
        } else {
            showErrorScreen()
        }
    }


    private fun navigateToBillingDigitalBill() {
        startActivity(BillingDigitalBillActivity.createIntent(this, true))
    }

    /**
     * This method generates the survey on the user
     */
    private fun showSurvey(market: String?) {
        // The survey callback reports back to the view model; navigation below runs right after
        // the launch call, not after the survey finishes.
        PririmexManager.launchSurvey(
            activity = this,
            wrapper = PririmexWrapper(
                market = market,
                section = "nps_home_and_benefits",
                componentUID = viewModel.componentUid(),
            ),
        ) { surveyId, flow ->
            viewModel.onSurveyFinished(surveyId, flow)
        }
        viewModel.apply {
            trackUIInteraction(getString(StringResourceIds.surveyTrackingLabel))
            // Returns to the billing screen through its own createIntent, passing true.
            navigateToBillingDigitalBill()
        }
    }

    private fun setUpView(
        market: String?,
        err: BillingHelper.ConfirmationText
    ){
        startBaseScreen(
            showBackButton = false,
            showCloseButton = true,
            onBackClick = { showSurvey(market) },
            content = {
                GenericModalMessageScreen(
                    image = DrawableIds.transactionResultImage,
                    title = stringResource(err.title),
                    message = stringResource(err.firstParagraph),
                )
            }
        )
        viewModel.trackScreenView()
    }

    private fun buildOperationInfo(): OperationInfo {
        // This repeats the extra read in onSessionBlocked because the view model factory may run
        // before that method; both use the same key.
        val operation: BillingDigitalBillConfirmationOperation? =
            if (Build.VERSION.SDK_INT > 33) {
                intent.getSerializableExtra(
                    "ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillConfirmationActivity.action",
                    BillingDigitalBillConfirmationOperation::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillConfirmationActivity.action") as? BillingDigitalBillConfirmationOperation
            }
        return if (operation != null) {
            OperationInfo(
                getString(BillingHelper.confirmationTextFor(operation).title),
                operation.operationName
            )
        } else {
            // Empty operation info is used when the extra is missing; onSessionBlocked then shows
            // the error screen for the same intent.
            OperationInfo("", "")
        }
    }

    companion object {
        fun createIntent(context: Context, digitalBillAction: BillingDigitalBillConfirmationOperation): Intent {
            val intent = Intent(context, BillingDigitalBillTransactionResultActivity::class.java)
            intent.putExtra("ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillConfirmationActivity.action", digitalBillAction)
            return intent
        }
    }
}
