/*
 * Shows the country error screen after the session loads and then logs the user out with the
 * login-error method. Continuing clears the saved country and opens login routing. Both the close
 * button and back go to the app's init activity with CLEAR_TOP. The analytics view model comes
 * from ViewModelProvider, so it survives configuration changes, and the factory runs only when
 * none is stored yet.
 */
package ar.com.zalvafen.galnorix.view.error

import app.session.UserSession
import android.content.Intent
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.InitApplicationActivity
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.login.models.LogoutMethod
import ar.com.zalvafen.login.persistence.LoginSharedPreferences
import ar.com.zalvafen.login.view.LoginRoutingActivity
import app.view.error2.CountryErrorScreen
import analytics2.AnalyticsTracker as BaseViewModelParams
import session.SessionUtils
import app.viewmodel.AnalyticsTracker
import app.viewmodel.BaseViewModelFactory2

class CountryErrorActivity : WhiteBaseActivity() {

    companion object {
        private fun createViewModel(activity: CountryErrorActivity) =
            ViewModelProvider(
                activity,
                BaseViewModelFactory2 {
                    createDefaultViewModel()
                }
            ).get(AnalyticsTracker::class.java)

        private fun createDefaultViewModel() =
            AnalyticsTracker(
                baseAnalyticsInteractor = BaseViewModelParams(String()),
            )

        @Composable
        private fun composeContent(activity: CountryErrorActivity) {
            CountryErrorScreen(
                modifier = Modifier.padding(16.dp),
                onContinueButtonClick = { activity.navigateToLogin() }
            )
        }

        private fun onBackPressedAction(activity: CountryErrorActivity) {
            activity.navigateToInit()
        }

        private fun onRetryAction(activity: CountryErrorActivity) {
            activity.navigateToInit()
        }
    }

    override val viewModel: AnalyticsTracker by lazy {
        createViewModel(this)
    }

    override val backAction: () -> Unit = { onBackPressedAction(this) }

    public override fun onSessionSuccess(currentSession: UserSession) {
        startBaseScreen(
            showTopBar = false,
            onCloseClick = { onRetryAction(this) },
            content = { composeContent(this) },
        )

        // Runs after startBaseScreen in the same callback, so the logout happens once the error
        // screen has already been set up.
        SessionUtils.doActionForLogout(this, LogoutMethod.LOGIN_ERROR)
    }

    fun navigateToLogin() {
        val loginSharedPreferences = LoginSharedPreferences(this)
        // The stored country is cleared before the new activity starts, and finish then removes
        // this screen from the back stack.
        loginSharedPreferences.cleanCountrySelected()
        val selectCountryIntent = Intent(this, LoginRoutingActivity::class.java)
        startActivity(selectCountryIntent)
        finish()
    }

    fun navigateToInit() {
        val intent = Intent(this, InitApplicationActivity::class.java)
        // With CLEAR_TOP, if InitApplicationActivity is already in the task, the activities above
        // it are cleared rather than a second copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }
}
