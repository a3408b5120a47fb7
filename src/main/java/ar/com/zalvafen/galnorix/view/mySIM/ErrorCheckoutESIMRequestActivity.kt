/*
 * Shows the eSIM request error screen once the session is ready, and sends the user to
 * StartRequestESIMActivity from either of its two buttons. The view model comes from
 * ViewModelProvider with a factory that builds a SimDetailViewModel around a SimDetailTexts, so
 * the same instance is reused for as long as the activity's ViewModelStore lives.
 */
package ar.com.zalvafen.galnorix.view.mySIM

import android.content.Intent
import androidx.compose.runtime.Composable
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import app.viewmodel.BaseViewModelFactory
import mysim.screens.ErrorCheckoutESIMRequestScreen
import session.UserSession
import analytics2.AnalyticsTracker as SimDetailTexts
import viewmodel.sim.SimDetailViewModel

/**
 * Activity que muestra la pantalla de error de la solicitud de eSIM.
 */
class ErrorCheckoutESIMRequestActivity : WhiteBaseActivity() {

    /**
     * Resolved on first access; the provider only calls the factory when no SimDetailViewModel is
     * stored yet.
     */
    override val viewModel: SimDetailViewModel by lazy {
        createViewModel()
    }

    private fun createViewModel(): SimDetailViewModel {
        val factory = BaseViewModelFactory(::createEmptyViewModel)
        return androidx.lifecycle.ViewModelProvider(this, factory)
            .get(SimDetailViewModel::class.java)
    }

    private fun createEmptyViewModel(): SimDetailViewModel {
        return SimDetailViewModel(SimDetailTexts(""))
    }

    @Composable
    private fun SessionContent() {
        ErrorCheckoutESIMRequestScreen(
            buttonOnClick = { openStartRequest() },
            onCloseButtonOnClick = { openStartRequestFromError()}
        )
    }

    /**
     * Abre StartRequestESIMActivity
     */
    private fun openStartRequest() {
        val intent = Intent(this, StartRequestESIMActivity::class.java)
        startActivity(intent)
    }

    /**
     * Both buttons start the same activity with a plain intent and never call finish, so this
     * screen stays on the back stack.
     */
    private fun openStartRequestFromError() {
        val intent = Intent(this, StartRequestESIMActivity::class.java)
        startActivity(intent)
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        startBaseScreen(showTopBar = false) {
            SessionContent()
        }
    }
}
