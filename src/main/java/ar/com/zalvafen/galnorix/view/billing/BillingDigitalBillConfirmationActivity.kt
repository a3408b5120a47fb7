/*
 * Shows the result screen after a digital bill action, with the action string from the intent
 * choosing the title and description through DigitalBillConfirmation, and a generic error when the
 * extra is missing. The view model gets ConfirmationData built from the same extra. Pressing back
 * or close shows an NPS survey, tracks an interaction and returns to BillingDigitalBillActivity
 * with clear-top. A confirmed survey's id and flow are sent through the view model.
 */
package ar.com.zalvafen.galnorix.view.billing

import android.content.Context
import android.content.Intent
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import confirmation.DigitalBillConfirmation
import feedback.FeedbackScreen
import nps.NpsSurvey
import nps.NpsSurveyData
import app.res.DrawableIds as DrawableResources
import resources.StringResources
import screendata.ConfirmationData
import session.CurrentSession
import viewmodel.ConfirmationViewModel

class BillingDigitalBillConfirmationActivity : WhiteBaseActivity() {

    override val viewModel by lazy { createViewModel() }

    /**
     * Returns the same lazily created instance the activity uses.
     */
    fun provideViewModel(): ConfirmationViewModel {
        return viewModel
    }

    override fun onSessionSuccess(currentSession: CurrentSession) {
        val action = intent.getStringExtra(EXTRA_ACTION)

        when {
            action != null -> {
                val mobileService = currentSession.services().mobileService()
                // market is null when the session has no mobile service, and is passed to the
                // survey as is.
                val market = mobileService?.market()
                showConfirmation(market, DigitalBillConfirmation.fromAction(action))
            }

            else -> {
                showGenericError()
            }
        }
    }

    private fun submitSurvey(surveyId: String, flow: String) {
        viewModel.sendSurveyResult(surveyId, flow)
    }

    private fun showNpsSurvey(market: String?) {
        NpsSurvey.show(
            activity = this,
            result = NpsSurveyData(
                market = market,
                surveysId = "nps_home_and_benefits",
                lastScreenName = viewModel.lastScreenName()
            ),
            onConfirm = { surveyId, flow ->
                submitSurvey(surveyId, flow)
            })
        // navigateToDigitalBill runs right after NpsSurvey.show returns, without waiting for
        // onConfirm; the tracked name is the confirmation button string even though back or close
        // triggers it.
        viewModel.trackUIInteraction(getString(StringResources.digitalBillConfirmationButton))
        navigateToDigitalBill()
    }

    private fun createViewModel(): ConfirmationViewModel {
        val viewModelFactory = ViewModelFactory {
            ConfirmationViewModel(
                confirmationData = createConfirmationData(),
            )
        }

        return ViewModelProvider(
            this,
            viewModelFactory
        )[ConfirmationViewModel::class.java]
    }

    /**
     * The intent is read a second time here because the view model can be created before
     * onSessionSuccess. An empty title and action are stored when the extra is missing, and in that
     * case the error screen is shown instead.
     */
    private fun createConfirmationData(): ConfirmationData {
        val action = intent.getStringExtra(EXTRA_ACTION)
        if (action != null) {
            // For example, the action "cancel_subscription" yields the title string resource that
            // fromAction maps that action to.
            return ConfirmationData(
                title = getString(DigitalBillConfirmation.fromAction(action).titleRes()),
                action = action
            )
        }

        return ConfirmationData(
            title = "",
            action = ""
        )
    }

    private fun navigateToDigitalBill() {
        Intent(this, BillingDigitalBillActivity::class.java).apply {
            // With FLAG_ACTIVITY_CLEAR_TOP, if BillingDigitalBillActivity is already in the task,
            // the activities above it, including this one, are finished.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(this)
        }
    }

    companion object {
        private const val ARGUMENT_EXTRA =
            "ar.com.zalvafen.galnorix.view.billing.BillingDigitalBillConfirmationActivity"
        private const val EXTRA_ACTION = "$ARGUMENT_EXTRA.action"

        fun newIntent(
            context: Context,
            digitalBillAction: String
        ) =
            Intent(context, BillingDigitalBillConfirmationActivity::class.java).apply {
                putExtra(EXTRA_ACTION, digitalBillAction)
            }
    }

    private fun showConfirmation(
        market: String?,
        confirmationScreenData: DigitalBillConfirmation.ConfirmationScreenData
    ) {
        // The toolbar is hidden, and back or close goes through handleRetry to the survey and
        // navigation.
        setUpContent(
            showToolbar = false,
            showCloseButton = true,
            onBackClick = { handleRetry(market) },
            content = {
                FeedbackScreen(
                    text = DrawableResources.digitalBillConfirmationIcon,
                    titleText = stringResource(confirmationScreenData.titleRes()),
                    helpText = stringResource(confirmationScreenData.descriptionRes())
                )
            }
        )
        // The screen is tracked only on this path, after the content is set, never when the
        // generic error is shown.
        viewModel.trackScreen()
    }

    private fun handleRetry(market: String?) {
        showNpsSurvey(market)
    }
}
