/*
 * Asks the user to confirm removing one active monthly pack. The caller passes the pack id and end
 * date as intent extras through createIntent. The end date goes straight to ConfirmContent, while
 * the pack id is only read when a Cancelled event asks to load the pack. A Success event opens the
 * success screen, and when that screen returns RESULT_FIRST_USER, this activity hands the same
 * code to its caller and finishes, which also closes ActiveLorlaFenActivity.
 */
package ar.com.zalvafen.galnorix.view.extras.packs

import session.SessionState
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import data.GatewayWrapper
import gateway.Gateway
import app.res.StringResourceIds as Strings
import tracking.DeleteActiveMonthlyPackScreenName
import ar.com.zalvafen.galnorix.view.extras.packs.ConfirmContent
import ui.ConfirmEvent
import viewmodel.DeleteActiveMonthlyPackViewModel

class DeleteActiveMonthlyPackActivity : WhiteBaseActivity() {

    override val viewModel: DeleteActiveMonthlyPackViewModel by lazy {
        // Built directly inside lazy rather than through ViewModelProvider, so each activity
        // instance creates its own view model.
        DeleteActiveMonthlyPackViewModel(
            GatewayWrapper(
                Gateway(),
            ),
            DeleteActiveMonthlyPackScreenName(getString(Strings.deleteActiveMonthlyPackTitle))
        )
    }

    override fun onSessionSuccess(currentSession: SessionState) {
        viewModel.setSession(currentSession.session)

        // A missing end date becomes an empty string rather than null.
        val endDate = intent.getStringExtra(COLUMN_END_DATE) ?: ""

        // The content starts in the loading state until uiState updates ConfirmContent.
        setWhiteContent(isLoading = true) {
            ConfirmContent(
                    state = viewModel.uiState,
                    endDate = endDate,
                    onResult = { handleResult(it) },
                    didTap = { action -> handleAction(action) }
                )
        }

        viewModel.trackScreen()

    }

    private fun loadPackFromIntent() {
        val packId = intent.getStringExtra(COLUMN_PACK_ID)
        // Without a pack id, loadPack is never called and a generic error is shown instead.
        if (packId != null) {
            viewModel.loadPack(packId)
        } else {
            this.showGenericError()
        }
    }

    private fun launchSuccessScreen() {
        val intent = DeleteActiveMonthlyPackSuccessActivity.createIntent(this)
        resultLauncher.launch(intent)
    }

    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // Passes the success result back to the caller
        if (result.resultCode == RESULT_FIRST_USER) {
            setResult(result.resultCode)
            finish()
        }
    }

    private fun handleAction(action: ConfirmEvent) {
        when (action) {
            is ConfirmEvent.Cancelled -> {
                viewModel.showMessage(getString(action.messageRes))
                // The Cancelled event shows its message and then reloads the pack named in the
                // intent.
                loadPackFromIntent()
            }
            is ConfirmEvent.Generic -> {
                this.showGenericError()
            }
            is ConfirmEvent.Finish -> {
                viewModel.showMessage(getString(action.messageRes))
                // Finish closes this screen without setting a result, so the caller's launcher
                // sees no RESULT_FIRST_USER.
                finish()
            }
            is ConfirmEvent.Success -> {
                launchSuccessScreen()
            }
        }
    }

    companion object {
        /**
         * The keys are private, so createIntent is the only way a caller can fill these extras.
         */
        private const val COLUMN_PACK_ID =
            "ar.com.zalvafen.galnorix.view.extras.packs.DeleteActiveMonthlyPackActivity.packId"
        private const val COLUMN_END_DATE =
            "ar.com.zalvafen.galnorix.view.extras.packs.DeleteActiveMonthlyPackActivity.endDate"
        fun createIntent(context: Context, packId: String, endDate: String): Intent {
            val intent = Intent(context, DeleteActiveMonthlyPackActivity::class.java)
            intent.putExtra(COLUMN_PACK_ID, packId)
            intent.putExtra(COLUMN_END_DATE, endDate)
            return intent
        }
    }

}
