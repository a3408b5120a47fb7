package ar.com.zalvafen.galnorix.view

import android.content.Context
import android.content.Intent
import content.ScreenContent
import session.Session
import state.ScreenUiState
import theme.ScreenColors

class GenericWhiteErrorScreen : WhiteBaseActivity() {

    /**
     * Built on first read and then reused, so every getUiState call returns the same instance.
     */
    private val screenState: ScreenUiState by lazy {
        createDefaultState()
    }

    override fun onSessionUpdated(currentSession: Session) {
        // Every session update reapplies the same header-less setup and ignores the session passed
        // in.
        setupScreen(
            showHeader = false,
            backgroundColor = ScreenColors.background()
        )
    }

    override fun getUiState(): ScreenUiState {
        return screenState
    }

    companion object {
        fun createIntent(context: Context, flow: String, screenName: String): Intent {
            return Intent(context, GenericWhiteErrorScreen::class.java).apply {
                // The extra keys are the full class path plus a field name; whatever reads these
                // extras must use exactly these strings.
                putExtra("ar.com.zalvafen.galnorix.view.GenericWhiteErrorScreen.flow", flow)
                putExtra("ar.com.zalvafen.galnorix.view.GenericWhiteErrorScreen.screenName", screenName)
            }
        }

        // Only the first content field is set (empty); everything else keeps its defaults.
        private fun createDefaultState() = ScreenUiState(
            ScreenContent("")
        )
    }
}
