package ar.com.zalvafen.galnorix.view.packs.packs.monthly

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import analytics.packs.CancelPackScreen
import api.packs.PacksPrepaidService
import app.packs2.PrepaidPackRepository
import app.res.StringResourceIds
import app.viewmodel2.DeleteActiveMonthlyPackViewModel
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import lorlafen.DeleteActiveMonthlyPackActions
import lorlafen.DeleteActiveMonthlyPackStarScreen
import session.UserSession

/**
 * Activity that handles the deletion of an active monthly pack.
 * It manages the confirmation flow and navigates to the success screen upon completion.
 */
class DeleteActiveMonthlyPackActivity :
    WhiteBaseActivity() {
    /**
     * Only RESULT_FIRST_USER, which the success screen sets when its home button is tapped, closes
     * this screen too and passes that code on to the caller. Any other result, such as a back
     * press, leaves this screen open.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_FIRST_USER) {
            setResult(result.resultCode)
            finish()
        }
    }

    /**
     * The view model is built lazily because getString needs the activity's resources, which are
     * not ready while the field initializers run.
     */
    private val presenterLazy = lazy { createPresenter() }
    override val viewModel by presenterLazy

    private fun createPresenter(): DeleteActiveMonthlyPackViewModel {
        val service = PacksPrepaidService()
        val prepaidPackRepository = PrepaidPackRepository(service)
        val tracker = CancelPackScreen(getString(StringResourceIds.DELETE_ACTIVE_MONTHLY_PACK_SCREEN_TITLE))
        return DeleteActiveMonthlyPackViewModel(prepaidPackRepository, tracker)
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        // The session's service must be injected before the screen renders, so the view model
        // knows which line the cancellation applies to.
        viewModel.setService(currentSession.service)

        // A missing end date is shown as an empty string rather than failing the screen. Only a
        // missing pack id stops the flow.
        val endDate = intent.getStringExtra(END_DATE_EXTRA) ?: ""
        startBaseScreen(showBackButton = true) { renderContent(endDate, this) }
        // Tracked once per session success, after the content is set.
        viewModel.trackScreen()
    }

    /**
     * Initiates the pack cancellation request using the stored pack ID.
     * Loads generic error content if the ID is missing.
     */
    private fun loadPack() {
        // The pack id is read only on confirm, so the screen can still render when the id extra is
        // absent.
        val id = intent.getStringExtra(PACK_ID_EXTRA)
        if (id != null) {
            viewModel.deleteActiveContractedLorlaFen(id)
        } else {
            loadGenericError()
        }
    }

    /**
     * Starts the success screen activity for result upon completion of the deletion.
     */
    private fun launchSuccessScreen() {
        resultLauncher.launch(DeleteActiveMonthlyPackSuccessActivity.createIntent(this))
    }

    /**
     * Processes navigation events emitted by the delete active monthly pack flow.
     * Delegates confirmation and selection behavior to the ViewModel and closes the screen.
     */
    private fun handleNavigation(action: DeleteActiveMonthlyPackActions) {
        when (action) {
            is DeleteActiveMonthlyPackActions.OnClickConfirm -> {
                // The tap is tracked before the request, so the interaction is logged even if
                // loading the pack then fails.
                viewModel.trackUiInteraction(getString(action.element))
                loadPack()
            }
            is DeleteActiveMonthlyPackActions.OnClickCancel -> {
                viewModel.trackUiInteraction(getString(action.element))
                finish()
            }
            is DeleteActiveMonthlyPackActions.OnSuccess -> {
                // The success screen is started for result, so its RESULT_FIRST_USER can close
                // this screen as well.
                launchSuccessScreen()
            }
            is DeleteActiveMonthlyPackActions.OnError -> {
                loadGenericError()
            }
        }
    }

    companion object {
        /**
         * Extra keys are prefixed with the full class name to avoid collisions with other extras
         * in the same intent.
         */
        private const val PACK_ID_EXTRA = "ar.com.zalvafen.galnorix.view.packs.packs.monthly.DeleteActiveMonthlyPackActivity.packId"
        private const val END_DATE_EXTRA = "ar.com.zalvafen.galnorix.view.packs.packs.monthly.DeleteActiveMonthlyPackActivity.endDate"

        /**
         * Creates the intent that launches [DeleteActiveMonthlyPackActivity] with the pack id and its end date.
         */
        fun createIntent(context: Context, packId: String, endDate: String): Intent =
            Intent(context, DeleteActiveMonthlyPackActivity::class.java).apply {
                putExtra(PACK_ID_EXTRA, packId)
                putExtra(END_DATE_EXTRA, endDate)
            }

        /**
         * Renders the active monthly pack cancellation experience.
         * Wires confirm/cancel interactions to the ViewModel and triggers the appropriate navigation outcomes.
         */
        @Composable
        private fun renderContent(endDate: String, activity: DeleteActiveMonthlyPackActivity) {
            DeleteActiveMonthlyPackStarScreen(
                endDate = endDate,
                deleteActiveMonthlyPackUiState = activity.viewModel.getPackState(),
                whiteBaseActions = { event -> activity.handleAction(event) },
                deleteActiveMonthlyPackActions = { action -> activity.handleNavigation(action) }
            )
        }
    }
}
