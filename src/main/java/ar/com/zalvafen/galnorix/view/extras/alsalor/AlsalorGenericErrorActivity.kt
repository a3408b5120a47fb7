/*
 * Shows the generic error screen for the alsalor flow and reports the error to analytics. Callers
 * build the launch intent with createIntent, which stores an error code and an optional message as
 * extras. When onSessionSuccess runs, the activity draws a FeedbackScreen with a fixed title and
 * description, then records a screen view and an error event whose detail is taken from the
 * message extra. Pressing back goes through retry, which returns to the application.
 */
package ar.com.zalvafen.galnorix.view.extras.alsalor

import analytics.AlsalorErrorAnalytics
import android.content.Context
import android.content.Intent
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import feedback.FeedbackScreen
import models.UpsellingGenericErrorViewModel
import resources.R
import session.CurrentSession

class AlsalorGenericErrorActivity : WhiteBaseActivity() {

    companion object {

        /**
         * The keys are fully qualified so they cannot collide with extras that other screens put
         * on the same intent.
         */
        private const val EXTRA_ERROR_CODE: String =
            "ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorGenericErrorActivity.errorCode"
        private const val EXTRA_ERROR_MESSAGE: String =
            "ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorGenericErrorActivity.errorMessage"

        /**
         * Creates an intent for the activity.
         *
         * @param context The context in which the activity is being created.
         * @param errorCode The error code that the user has received.
         * @param errorMessage The error message that the user has received.
         */
        fun createIntent(context: Context, errorCode: Int, errorMessage: String?): Intent {

            val intent = Intent(context, AlsalorGenericErrorActivity::class.java)

            intent.putExtra(EXTRA_ERROR_CODE, errorCode)

            // A null message is left off the intent entirely; on the reading side getStringExtra
            // then returns null, and the fallback sends an empty detail.
            if (errorMessage != null) {
                intent.putExtra(EXTRA_ERROR_MESSAGE, errorMessage)
            }

            return intent
        }

        private fun createViewModel(activity: AlsalorGenericErrorActivity): UpsellingGenericErrorViewModel {

            // The analytics model is labelled with the localized error title, which is the same
            // string used for the screen title and the tracked error message.
            val model = AlsalorErrorAnalytics(
                activity.getString(R.string.alsalor_error_title),
            )

            return UpsellingGenericErrorViewModel(model)
        }

        /**
         * Returns to the application.
         */
        private fun retry(activity: AlsalorGenericErrorActivity) {

            // Back on this screen retries nothing; it only leaves the error flow.
            activity.backToApplication()
        }
    }

    /** The view model for the activity. */
    override val viewModel: UpsellingGenericErrorViewModel by lazy { createViewModel(this) }

    @Suppress("MagicNumber")
    override fun onSessionSuccess(
        currentSession: CurrentSession,
    ) {

        setContent(
            includePadding = false,
            enableBackground = true,
            onBack = { retry(this) },
            content = {
                FeedbackScreen(
                    headerIcon = R.drawable.ic_alsalor_error,
                    title = getString(R.string.alsalor_error_title),
                    description = getString(R.string.alsalor_error_description),
                )
            },
        )

        // Each onSessionSuccess call sends one screen view event and then one error event.
        viewModel.trackScreenView()

        // The tracked error message is always the fixed title string, so the caller's own message
        // reaches analytics only as errorDetail.
        viewModel.trackError(
            errorCode = intent.getStringExtra(EXTRA_ERROR_CODE),
            errorMessage = getString(R.string.alsalor_error_title),
            errorDetail = intent.getStringExtra(EXTRA_ERROR_MESSAGE) ?: String(),
        )
    }
}
