/*
 * Shows a full-screen alsalor error modal once a session is available, and reports the error
 * through a view model. createIntent writes the code and the optional message as extras.
 * onSessionSuccess builds the screen, tracks the view, then hands those extras to the view model.
 * The retry button calls observeSession on the same activity.
 */
package ar.com.zalvafen.galnorix.view.packs.alsalor

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import app.offline.GenericModalMessageScreen
import app.res.DrawableIds
import app.res.StringResourceIds
import session.UserSession
import app.alsalor.AlsalorErrorTracker
import zalvalor.AlsalorAlertViewModel
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity

/**
 * Error screen for the alsalor flow; the title and description always come from string
 * resources, while the intent's error code and message go only to the view model.
 */
class AlsalorGenericErrorActivity : WhiteBaseActivity() {

    /**
     * Built on first access with a plain constructor rather than through a ViewModelProvider, so
     * each activity instance builds its own view model.
     */
    private val lazyViewModel: AlsalorAlertViewModel by lazy {
        createViewModel(this)
    }

    override val viewModel: AlsalorAlertViewModel get() = lazyViewModel

    override fun onSessionSuccess(currentSession: UserSession) {
        // The screen hides the back button and offers only a close button.
        startBaseScreen(content = {
            ErrorContent(activity = this)
        }, showBackButton = false, showCloseButton = true)
        viewModel.trackScreen()
        // The code becomes a string only when the extra exists, so an absent code gives null while
        // a stored 0 gives "0". A missing message becomes an empty string.
        viewModel.showError(
            if (intent.hasExtra(ERROR_CODE_EXTRA)) intent.getIntExtra(ERROR_CODE_EXTRA, 0).toString() else null,
            getString(StringResourceIds.alsalorErrorTitle),
            intent.getStringExtra(ERROR_MESSAGE_EXTRA).orEmpty()
        )
    }

    companion object {
        /** Stores the error code to be displayed on this activity */
        private const val ERROR_CODE_EXTRA =
            "ar.com.zalvafen.galnorix.view.packs.alsalor.AlsalorGenericErrorActivity.errorCode"

        /** Stores the error message to be displayed on this activity */
        private const val ERROR_MESSAGE_EXTRA =
            "ar.com.zalvafen.galnorix.view.packs.alsalor.AlsalorGenericErrorActivity.errorMessage"


        private fun createViewModel(activity: AlsalorGenericErrorActivity): AlsalorAlertViewModel {
            // The tracker is labelled with the same title string that the screen shows.
            val alsalorTracker = AlsalorErrorTracker(activity.getString(StringResourceIds.alsalorErrorTitle))

            return AlsalorAlertViewModel(alsalorTracker)
        }

        @Composable
        private fun ErrorContent(activity: AlsalorGenericErrorActivity) {
            GenericModalMessageScreen(
                icon = DrawableIds.alsalorErrorIcon,
                title = activity.getString(StringResourceIds.alsalorErrorTitle),
                description = activity.getString(StringResourceIds.alsalorErrorDescription),
                primaryButtonTitle = activity.getString(StringResourceIds.retryButton),
                primaryButtonClick = { onRetry(activity) }
            )
        }

        private fun onRetry(
            activity: AlsalorGenericErrorActivity
        ) {
            activity.observeSession()
        }

        /**
         * The code is always stored, so intents built here always take the non-null branch in
         * onSessionSuccess. A null errorMessage leaves its extra unset.
         */
        fun createIntent(context: Context, details: Int, errorMessage: String?): Intent =
            Intent(context, AlsalorGenericErrorActivity::class.java).apply {
                putExtra(ERROR_CODE_EXTRA, details)
                errorMessage?.apply {
                    putExtra(ERROR_MESSAGE_EXTRA, this)
                }
            }
    }
}
