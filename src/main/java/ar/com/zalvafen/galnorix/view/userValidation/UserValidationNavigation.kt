/*
 * Helpers for opening screens from a Context, including the entry point that starts the user
 * validation welcome flow through a result launcher so its exit code returns to the caller.
 */
package ar.com.zalvafen.galnorix.view.userValidation

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

class UserValidationNavigation {
    companion object {
        fun startActivity(context: Context, intent: Intent) {
            context.startActivity(intent)
        }

        fun startFlowActivity(
            context: Context,
            launcher: ActivityResultLauncher<Intent>,
            flow: String, highSecurity: Boolean,
            userLogin: Boolean
        ) {
            // The channel argument is fixed to the same literal that the welcome activity later
            // passes to validateUserStatus. Only flow, highSecurity and userLogin vary per call.
            val intent = UserValidationWelcomeActivity.createIntent(
                context,
                flow,
                highSecurity,
                "MOBILEMPF",
                userLogin
            )
            // Launching through the launcher, not startActivity, is what lets the welcome
            // activity's setResult codes reach the caller's callback.
            launcher.launch(intent)
        }
    }
}
