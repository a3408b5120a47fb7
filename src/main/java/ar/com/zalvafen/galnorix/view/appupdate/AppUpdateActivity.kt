package ar.com.zalvafen.galnorix.view.appupdate

import android.content.Context
import android.content.Intent
import appupdatetracking.AppUpdateTracker
import appupdateviewmodel.AppUpdateViewModel
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import app.offline.GenericModalMessageScreen
import app.playstore.PlayStoreIntentFactory
import app.res.DrawableIds
import app.res.StringResourceIds
import session.UserSession
import androidx.compose.ui.res.stringResource

/**
 * Screen that prompts the user to update the app.
 */
class AppUpdateActivity : WhiteBaseActivity() {

    /**
     * The ViewModel responsible for managing the state of the update screen.
     * Lazily initialized to defer creation until the first access.
     */
    private val lazyViewModel = lazy {
        // The tracker is labelled with the same title string the screen shows, so analytics and UI
        // stay in step.
        AppUpdateViewModel(AppUpdateTracker(getString(StringResourceIds.appUpdateTitle)))
    }

    /**
     * Returns the specific [AppUpdateViewModel] instance for this Activity.
     * This override allows generic Base Activities to access the type-safe ViewModel.
     */
    override val viewModel: AppUpdateViewModel get() = lazyViewModel.value

    /**
     * Sets up the back action to navigate to the previous screen.
     *
     * @return A lambda function that performs the back navigation.
     */
    override val backAction: () -> Unit
        get() = { finish() }

    /**
     * Initializes and displays the update screen.
     *
     * This method builds the update intent, sets the Compose content and tracks the screen view
     * via the ViewModel.
     */
    private fun showScreen() {
        // The intent is built once per call, so the resolve check and the click handler use the
        // same instance.
        val playStoreIntent = PlayStoreIntentFactory.createPlayStoreIntent(this)
        startBaseScreen(
            showBackButton = false,
            showCloseButton = true,
            onCloseClick = ::goBack,
            content = {
                // The update button is only shown when some app can handle the intent.
                val buttonText =
                    if (playStoreIntent.resolveActivity(packageManager) != null) {
                        stringResource(StringResourceIds.appUpdateButton)
                    } else {
                        null
                    }
                GenericModalMessageScreen(
                    icon = DrawableIds.appUpdateIcon,
                    title = getString(StringResourceIds.appUpdateTitle),
                    description = getString(StringResourceIds.appUpdateMessage),
                    primaryButtonTitle = buttonText,
                    primaryButtonClick = {
                        viewModel.trackUiInteraction(getString(StringResourceIds.appUpdateButton))
                        startActivity(playStoreIntent)
                    },
                )
            },
        )
        // Tracking runs after the content is set, once per call to showScreen rather than per
        // recomposition.
        viewModel.trackScreen()
    }

    /**
     * Displays the update screen for the given session.
     *
     * @param currentSession The current session state.
     */
    override fun onSessionBlocked(currentSession: UserSession) {
        // Every blocked-session callback rebuilds the screen and records another screen view.
        showScreen()
    }

    /**
     * Tracks the back navigation and leaves the screen.
     * Used when the user presses the close action.
     */
    private fun goBack() {
        // Tracking comes before navigation so the event is sent while the activity is still
        // active.
        viewModel.trackBackNavigation()
        finish()
    }

    /**
     * Factory for creating [Intent]s to launch the [AppUpdateActivity].
     */
    companion object factory {
        /**
         * Creates a new Intent for this activity.
         *
         * @param context The context to create the intent from.
         * @return A configured Intent.
         */
        fun createIntent(context: Context): Intent {
            // No extras are added; the screen needs nothing from the caller.
            return Intent(context, AppUpdateActivity::class.java)
        }
    }
}
