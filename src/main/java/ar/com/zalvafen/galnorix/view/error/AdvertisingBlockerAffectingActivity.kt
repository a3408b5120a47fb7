/*
 * Warns the user that an ad blocker is interfering once the session is ready, and records whether
 * they ticked the option not to see the warning again. The screen's actions come back through
 * handleAdBlockerEvent. It stores the checkbox state in the view model and tracks each
 * interaction. The Understood action dispatches a back press, and the article action opens a help
 * URL read by key. The back action reads the checkbox state, launches a coroutine that persists
 * it, and calls finish straight after the launch rather than inside it.
 */
package ar.com.zalvafen.galnorix.view.error

import session.UserSession
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import app.lifecycle.getStringValue
import datastore.proto.setUserMarkedToNotSeeAgainStickyDnsAlert
import app.view.error2.AdvertisingBlockerAffectingScreen
import app.view.error2.ErrorScreenAction
import errorviewmodel.AdvertisingBlockerViewModel
import kotlinx.coroutines.launch
import app.res.StringResourceIds
import tracking.AdvertisingBlockerParams

class AdvertisingBlockerAffectingActivity : WhiteBaseActivity() {

    companion object {
        fun createIntent(context: Context) =
            Intent(context, AdvertisingBlockerAffectingActivity::class.java)

        /**
         * Built directly rather than through ViewModelProvider, so each activity instance gets its
         * own view model, including one recreated after a configuration change.
         */
        private fun createViewModel(activity: AdvertisingBlockerAffectingActivity) =
            AdvertisingBlockerViewModel(
                params = AdvertisingBlockerParams(
                    screenName = activity.getString(StringResourceIds.errorScreenName),
                ),
            )

        @Composable
        private fun composeContent(activity: AdvertisingBlockerAffectingActivity) {
            val viewModel = activity.viewModel

            AdvertisingBlockerAffectingScreen(
                checked = viewModel.isNotWantToSeeChecked(),
                action = { activity.handleAdBlockerEvent(it) }
            )
        }

        private fun resumeAndFinish(activity: AdvertisingBlockerAffectingActivity) {
            activity.lifecycleScope.launch {
                val notWantToSeeChecked = activity.viewModel.isNotWantToSeeChecked()
                setUserMarkedToNotSeeAgainStickyDnsAlert(activity, notWantToSeeChecked)
            }

            activity.finish()
        }
    }

    override val viewModel: AdvertisingBlockerViewModel by lazy {
        createViewModel(this)
    }

    public override fun onSessionSuccess(currentSession: UserSession) {
        initView()
    }

    private fun initView() {
        startBaseScreen(
            showTopBar = false,
            showCloseButton = false,
            content = { composeContent(this) },
        )

        viewModel.trackScreen()
    }

    private fun handleAdBlockerEvent(action: ErrorScreenAction) {
        when (action) {
            is ErrorScreenAction.CheckedNotWantToSeeMessageAction -> {
                // This stored value is what the back action later reads and persists, so it must
                // be updated here before the user leaves.
                viewModel.setNotWantToSeeChecked(action.isChecked)
                viewModel.trackCheckedChange(
                    action.element,
                    action.isChecked
                )
            }
            ErrorScreenAction.UnderstoodAction -> {
                viewModel.trackUiInteraction(getString(StringResourceIds.understoodLabel))
                // Goes through the back dispatcher instead of calling finish, so leaving by
                // Understood runs the same registered handlers as the system back button.
                onBackPressedDispatcher.onBackPressed()
            }
            ErrorScreenAction.GoToArticleAction -> {
                viewModel.trackUiInteraction(getString(StringResourceIds.goToArticleLabel))
                openUrl(getStringValue("AD_BLOCKER_AFFECTING_HELP_URL"))
            }
        }
    }

    override val backAction: () -> Unit = { resumeAndFinish(this) }
}
