/*
 * Shows a full-screen error for a roaming pack flow and reports it to analytics. createIntent
 * packs an HTTP code, an error code and an error message into extras. Once a session arrives,
 * onSessionSuccess shows a base screen without a top bar or back button, and its content is
 * ErrorScreen. ErrorScreen reads those extras back and passes them to the lazily built view model,
 * whose tracker is tagged with the buy-pack screen and error-state strings. Closing the screen
 * tracks the action and then goes home.
 */
package ar.com.zalvafen.galnorix.view.roaming

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.ViewModelProvider
import app.offline.WhiteScreenGenericError
import app.res.StringResourceIds
import app.roaming.RoamingScreenTracker
import app.session.UserSession
import app.viewmodel.BaseViewModelFactory2
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import roaming.viewmodel.RoamingPacksBaseViewModel
import ui.theme.AppColors
import ui.theme.AppTypography

class RoamingZenvaDorErrorActivity : WhiteBaseActivity() {
    override val viewModel: RoamingPacksBaseViewModel by lazy {
        createViewModel()
    }

    fun getScreenViewModel(): RoamingPacksBaseViewModel {
        return viewModel
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        // The session itself is not read, so any successful session leads to the same error
        // screen.
        startBaseScreen(showTopBar = false, showBackButton = false) {
            ErrorScreen()
        }
    }

    private fun createViewModel(): RoamingPacksBaseViewModel {
        val factory: ViewModelProvider.Factory = BaseViewModelFactory2 { createErrorViewModel() }

        return ViewModelProvider(this, factory).get(RoamingPacksBaseViewModel::class.java)
    }

    private fun createErrorViewModel(): RoamingPacksBaseViewModel{
        // The tracker is built with the buy-pack screen tag and the error-state tag. Both come
        // from getString here, so they follow the current locale.
        val tracker = RoamingScreenTracker(getString(StringResourceIds.tag_buy_pack_screen_tag), getString(
            StringResourceIds.tag_state_error))
        return RoamingPacksBaseViewModel(tracker)
    }

    companion object {
        fun createIntent(context: Context, httpCode: Int, errorCode: String, errorCodeMessage: String): Intent {
            // Each extra key is the class name plus a suffix. ErrorScreen reads the same three
            // keys, so both sides must change together.
            return Intent(context, RoamingZenvaDorErrorActivity::class.java).apply {
                putExtra(
                    "${RoamingZenvaDorErrorActivity::class.java.name}.httpCode",
                    httpCode
                )
                putExtra(
                    "${RoamingZenvaDorErrorActivity::class.java.name}.errorCode",
                    errorCode
                )
                putExtra(
                    "${RoamingZenvaDorErrorActivity::class.java.name}.errorCodeMessage",
                    errorCodeMessage
                )
            }
        }
    }

    @Composable
    private fun ErrorScreen() {
        WhiteScreenGenericError(
            title = getString(StringResourceIds.tag_buy_pack_screen_tag),
            titleColor = AppColors.Indigo,
            titleStyle = AppTypography.typography.headlineStyle.copy(fontWeight = FontWeight.Bold),
            subtitleStyle = AppTypography.typography.bodyStyle,
            buttonAction = ::onCloseClicked
        )

        // These calls sit directly in the composable body, so they run on every composition of
        // ErrorScreen and not just once.
        viewModel.trackScreen()
        // Missing extras fall back to httpCode 0 and errorCode "999". errorCodeMessage has no
        // fallback and may be null when passed to trackAppError.
        val httpCode = intent.getIntExtra("${RoamingZenvaDorErrorActivity::class.java.name}.httpCode", 0)
        val errorCode = intent.getStringExtra("${RoamingZenvaDorErrorActivity::class.java.name}.errorCode") ?: "999"
        val errorCodeMessage = intent.getStringExtra("${RoamingZenvaDorErrorActivity::class.java.name}.errorCodeMessage")

        viewModel.trackAppError(
            httpCode,
            errorCode,
            errorCodeMessage
        )
    }

    private fun onCloseClicked() {
        // Records the close before leaving for home.
        viewModel.trackCloseAction()
        goHome()
    }
}
