/*
 * Shows the about screen once the session check succeeds, and reports a screen view each time it
 * does. The view model is built lazily through ViewModelProvider with a factory that wraps an
 * AboutModel holding the about text resource, so a recreated activity gets the same instance back.
 * Other screens open it through createIntent, which adds no extras.
 */
package ar.com.zalvafen.galnorix.view.about

import aboutmodel.AboutModel
import app.about.compose.AboutApplicationComposables
import aboutviewmodel.AboutViewModel
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import app.R
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import session.UserSession
import viewmodel.BaseViewModelFactory

class AboutApplicationActivity : LightBaseActivity() {
    override fun onSessionSuccess(currentSession: UserSession) {
        // The composable shows the about string resource, the same text the model built in
        // createAboutViewModel holds.
        showBaseScreen(
            session = currentSession,
            content = AboutApplicationComposables.aboutContentLambda,
        )
        viewModel.trackScreen()
    }

    /**
     * Lazy creation means getString runs on first access, when the activity's resources are
     * attached, rather than during construction.
     */
    override val viewModel: AboutViewModel by lazy { createViewModel(this) }

    companion object {

        private fun createViewModel(activity: AboutApplicationActivity) =
            ViewModelProvider(
                activity,
                BaseViewModelFactory { createAboutViewModel(activity) },
            )[AboutViewModel::class.java]

        private fun createAboutViewModel(context: AboutApplicationActivity): AboutViewModel =
            AboutViewModel(
                model = AboutModel(context.getString(R.string.text_about_content)),
            )

        fun createIntent(context: Context): Intent {
            return Intent(context, AboutApplicationActivity::class.java)
        }
    }
}
