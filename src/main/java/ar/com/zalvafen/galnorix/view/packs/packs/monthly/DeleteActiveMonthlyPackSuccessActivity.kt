package ar.com.zalvafen.galnorix.view.packs.packs.monthly

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import analytics.packs.CancelPackScreen
import app.offline.GenericModalMessageScreen
import app.pririmex.PririmexManager
import app.pririmex.PririmexWrapper
import app.res.DrawableIds
import app.res.StringResourceIds
import app.viewmodel2.InteractorViewModel
import app.model.MobileService
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import session.UserSession

/**
 * Activity that presents the success message after an active monthly pack has been deleted.
 * It displays a confirmation screen and returns a success result to the calling flow.
 */
class DeleteActiveMonthlyPackSuccessActivity :
    WhiteBaseActivity() {
    private val presenterLazy = lazy { createPresenter() }
    override val viewModel by presenterLazy
    /**
     * Back goes home and clears the stack instead of returning to the deletion screen, since the
     * pack is already cancelled.
     */
    override val backAction: () -> Unit = { goHome(clearBackStack = true) }

    private fun createPresenter(): InteractorViewModel {
        val tracker = CancelPackScreen(getString(StringResourceIds.SUCCESS_CANCEL_PACK_TXT))
        return InteractorViewModel(tracker)
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        setupView(userSession = currentSession)
    }

    /**
     * Shows the success screen and launches the transactional survey for the session.
     */
    fun setupView(userSession: UserSession) {
        // Back is hidden and close is shown. Both exits go home with a cleared stack, so neither
        // sets a result for the caller.
        startBaseScreen(showBackButton = false, showCloseButton = true, onBackClick = { goHome(clearBackStack = true) }) { renderContent(this) }

        // The survey starts after the screen is set up. Its result is forwarded to the view model
        // for tracking.
        PririmexManager.showSurvey(
            this,
            PririmexWrapper(
                contextMarket = (userSession.currentService as? MobileService)?.market,
                currentServiceId = viewModel.getServiceId(),
                uiInteraction = "mobile_transactional_adhoc"
            ),
            trackSurveyDialog = { surveyId, flow ->
                viewModel.baseAnalyticsInteractor.trackMessageWithId(surveyId, flow)
            }
        )
    }

    companion object {
        /**
         * Creates the intent that launches [DeleteActiveMonthlyPackSuccessActivity].
         */
        fun createIntent(context: Context): Intent =
            Intent(context, DeleteActiveMonthlyPackSuccessActivity::class.java)

        /**
         * Renders the success UI and provides the action to set a success result and finish the flow.
         */
        @Composable
        private fun renderContent(activity: DeleteActiveMonthlyPackSuccessActivity) {
            GenericModalMessageScreen(
                icon = DrawableIds.IC_DONE_BLUE_48,
                title = activity.getString(StringResourceIds.SUCCESS_CANCEL_PACK_TXT),
                description = activity.getString(StringResourceIds.SUCCESS_CANCEL_PACK_DESC),
                primaryButtonTitle = activity.getString(StringResourceIds.MAIN_BACK_TO_HOME_BTN_LABEL),
                primaryButtonClick = {
                    activity.viewModel.trackUiInteraction(activity.getString(StringResourceIds.MAIN_BACK_TO_HOME_BTN_LABEL))
                    activity.setResult(Activity.RESULT_FIRST_USER)
                    activity.finish()
                }
            )
            // This call sits in the composable body, so it runs again on every recomposition; the
            // tracker itself sends the screen once.
            activity.viewModel.trackScreen()
        }
    }
}
