/*
 * Shows the Daily Internet cancel screen to a logged-in user and sends them home when they leave
 * it. Once the session resolves, the view model is initialized and CancelScreen is shown without a
 * toolbar. Back and close both go through navigateHome, which attaches an NPS survey event built
 * from the line and user ids.
 */
package ar.com.zalvafen.galnorix.view.dailyInternet

import session.SessionState
import model.LoggedInSession
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import androidx.lifecycle.ViewModelProvider
import android.content.Context
import android.content.Intent
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import resources.R
import nps.NpsEvent
import ui.CancelScreen
import viewmodels.CancelViewModel
import titles.CancelTitle

class DailyInternetCancelActivity : WhiteBaseActivity() {
    override val viewModel: CancelViewModel by lazy { createViewModel() }

    companion object {
        public fun newIntent(context: Context): Intent {
            return Intent(context, DailyInternetCancelActivity::class.java)
        }
    }

    private fun createViewModel(): CancelViewModel =
        ViewModelProvider(
            this,
            ViewModelFactory {
                CancelViewModel(
                    CancelTitle(
                        providerCaption = getString(R.string.daily_internet_cancel_title),
                    ),
                )
            },
        )[CancelViewModel::class.java]

    fun provideViewModel() = viewModel

    override fun onSessionSuccess(currentSession: SessionState) {
        // A session that is not logged in gets the session error screen, and the view model is
        // never initialized.
        if (currentSession.session !is LoggedInSession) {
            showSessionError()
            return
        }

        viewModel.initialize()

        showWhiteContent(
            showToolbar = false,
            onBackClick = { navigateHome(currentSession) },
            onCloseClick = { navigateHome(currentSession) },
        ) {
            CancelScreen(onCancelAction = { handleCancelRequest(it) })
        }
    }

    private fun navigateHome(currentSession: SessionState) {
        // Flags the return home as an operation the user chose to abort.
        openHome(
            npsEvent = buildNpsEvent(currentSession),
            notifyUserControlledOperationAborted = true,
        )
    }

    private fun buildNpsEvent(currentSession: SessionState): NpsEvent {
        val lineId = viewModel.getLineId()
        // The safe cast gives a null user id if the session is not logged in by the time the user
        // leaves.
        val userId = (currentSession.session as? LoggedInSession)?.getUserId()
        return NpsEvent(
            userId = userId,
            lineId = lineId,
            npsSurveyIdentifier = "nps_home_and_benefits",
        )
    }
}
