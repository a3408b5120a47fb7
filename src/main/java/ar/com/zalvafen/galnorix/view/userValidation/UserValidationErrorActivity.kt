/*
 * Shows the validation-blocked message for a UserValidationResponse passed in the intent. If the
 * response has an expiration date, the message shows that date and its time; otherwise a generic
 * error appears. createIntent and onSessionSuccess use the same extra key.
 */
package ar.com.zalvafen.galnorix.view.userValidation

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import ar.com.zalvafen.galnorix.api.model.UserValidationResponse
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import app.offline.GenericModalMessageScreen
import app.viewmodel.AnalyticsTracker
import dates.DateConverter
import app.util.date.DateUtils
import java.util.Date
import resources.R
import session.UserSession

class UserValidationErrorActivity : WhiteBaseActivity() {


    override fun onSessionSuccess(currentSession: UserSession) {
        val userValidationResponse =
            intent.getParcelableExtra<UserValidationResponse>(SubsistentName)
        // Falls back to the generic error when the extra is missing or has no expiration date.
        userValidationResponse?.expirationDate?.let { showErrorView(date = it) } ?: showGenericError()
    }

    fun showErrorView(date: Date) {
        startBaseScreen(
            showBackButton = false,
            showCloseButton = true,
            content = {
                composeErrorContent(
                    date
                )
            }
        )
    }


    @Composable
    private fun composeErrorContent(date: Date) {
        GenericModalMessageScreen(
            icon = R.drawable.ic_user_validation_error,
            title = getString(R.string.user_validation_error_title),
            description = getString(
                R.string.user_validation_error_message,
                DateConverter.formatDate(date),
                DateUtils.format(date, "HH:mm")
            )
        )
    }

    /**
     * The analytics screen name is the lowercased error title.
     */
    override val viewModel: AnalyticsTracker by lazy {
        AnalyticsTracker(
            analytics2.AnalyticsTracker(
                screenName = getString(R.string.user_validation_error_title).lowercase()
            ),
        )
    }

    companion object {
        fun createIntent(
            context: Context,
            userValidationResponse: UserValidationResponse
        ): Intent {
            val intent = Intent(context, UserValidationErrorActivity::class.java)
            // The response is stored as a parcelable under the key that onSessionSuccess reads
            // back.
            intent.putExtra(SubsistentName, userValidationResponse)
            return intent

        }
    }
}

private const val SubsistentName =
    "ar.com.zalvafen.galnorix.view.userValidation.UserValidationErrorActivity.userValidationResponse"
