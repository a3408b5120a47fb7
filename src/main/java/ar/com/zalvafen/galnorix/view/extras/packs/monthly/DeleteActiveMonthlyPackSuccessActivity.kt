/*
 * Confirms that a monthly pack was removed. Once the session is ready it shows a status card,
 * records the screen view and screen event, and asks SurveyApi to show a survey keyed by market
 * and storyboard type. A sent survey is passed on to the view model. The primary button records
 * the interaction, sets result 1 and finishes. The close button and exitAction call
 * finishFlow(clearStack = true) and set no result.
 */
package ar.com.zalvafen.galnorix.view.extras.packs.monthly

import android.content.Context
import android.content.Intent
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import components.StatusCard
import resources.R
import screens.SuccessTitle
import session.Session
import surveys.SurveyApi
import surveys.SurveyRequest
import viewmodels.DeleteActiveMonthlyPackSuccessViewModel

/*
 * Shows that an active monthly pack was removed and offers a survey.
 * Launched from DeleteActiveMonthlyPackActivity; its primary button sets the result read by that activity.
 */
class DeleteActiveMonthlyPackSuccessActivity : WhiteBaseActivity() {

    companion object {
        fun createIntent(context: Context): Intent =
            Intent(context, DeleteActiveMonthlyPackSuccessActivity::class.java)

        private fun createViewModel(activity: DeleteActiveMonthlyPackSuccessActivity): DeleteActiveMonthlyPackSuccessViewModel =
            DeleteActiveMonthlyPackSuccessViewModel(
                successTitle = SuccessTitle(activity.getString(R.string.monthly_pack_delete_title)),
            )

        /**
         * Passes the survey id and flow from the survey callback to the view model unchanged.
         */
        private fun submitSurvey(
            activity: DeleteActiveMonthlyPackSuccessActivity,
            surveyId: String,
            flow: String,
        ) {
            activity.viewModel.onSurveySent(surveyId, flow)
        }
    }

    private val viewModelLazy: Lazy<DeleteActiveMonthlyPackSuccessViewModel> = lazy { createViewModel(this) }

    override val viewModel: DeleteActiveMonthlyPackSuccessViewModel by viewModelLazy

    /**
     * The exit action leaves the same way as the close button, with a cleared stack rather than
     * the result code.
     */
    override val exitAction: () -> Unit = { finishFlow(clearStack = true) }

    override fun onSessionSuccess(currentSession: Session) {
        setupView(currentSession)
    }

    /**
     * The two tracking calls sit inside the content block, so they run each time that block runs,
     * not once when setupView is called.
     */
    fun setupView(currentSession: Session) {
        setScreenContent(
            showBackButton = false,
            showCloseButton = true,
            onCloseButtonPressed = { finishFlow(clearStack = true) },
            initialComposableContent = {
                StatusCard(
                    icon = R.drawable.ic_success,
                    title = getString(R.string.monthly_pack_delete_title),
                    description = getString(R.string.monthly_pack_delete_success_body),
                    primaryButtonText = getString(R.string.monthly_pack_delete_primary_button_text),
                    onPrimaryButtonClicked = { onContinue(this@DeleteActiveMonthlyPackSuccessActivity) },
                )
                viewModel.trackScreenView()
                viewModel.trackScreenEvent()
            },
        )

        // Survey
        val filteredPacksData = currentSession.postLogin.mobileService?.market
        // The market is null when the session has no mobile service, and it is passed as packType
        // either way.
        SurveyApi.showSurvey(
            activity = this,
            surveyAccessRequest = SurveyRequest(
                packType = filteredPacksData,
                storyboardType = viewModel.storyboardType,
                surveyType = "mobile_transactional_adhoc",
            ),
            onSurveySent = { surveyId, flow -> submitSurvey(this, surveyId, flow) },
        )
    }

    private fun onContinue(activity: DeleteActiveMonthlyPackSuccessActivity) {
        val currentPreviousScreen = activity.getString(R.string.monthly_pack_delete_primary_button_text)
        activity.viewModel.trackUiInteraction(currentPreviousScreen)

        // This code must equal the value DeleteActiveMonthlyPackActivity.handleResult checks for.
        // Only then does that activity finish too.
        activity.setResult(1)
        activity.finish()
    }
}
