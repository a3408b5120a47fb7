/*
 * Shows the dedicated error screen for a saved card that could not be removed. Callers build the
 * launching intent through the Navigator companion's createIntent, which stores an error code and
 * an error message under keys derived from this class's qualified name. Once the session is ready,
 * onSessionSuccess reads them back and either draws the Compose screen, tracks it and passes the
 * error to the ErrorViewModel, or falls back to the generic error. The screen's button resets the
 * view model and returns home, and back presses go through the back dispatcher.
 */
package ar.com.zalvafen.galnorix.view.savedCards

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import app.res.StringResourceIds
import app.savedcards.ErrorViewModel
import savedcards.screens.SavedCardRemoveErrorScreen
import session.UserSession
import cards.saved.DeletedCardScreen as RemoveCardErrorTracker
import app.viewmodel.BaseViewModelFactory

class SavedCardRemoveErrorActivity : WhiteBaseActivity() {

    companion object Navigator {
        /**
         * The factory lambda builds an ErrorViewModel whose tracker is named with the
         * removal-error screen title from string resources; ViewModelProvider keeps the instance
         * in this activity's store.
         */
        private fun createViewModel(activity: SavedCardRemoveErrorActivity) =
            ViewModelProvider(activity, BaseViewModelFactory {
                val baseErrorTitle = activity.getString(StringResourceIds.removeCardErrorScreen)

                ErrorViewModel(RemoveCardErrorTracker(baseErrorTitle))
            })[ErrorViewModel::class.java]

        /**
         * Prefixing with the qualified class name keeps these keys from clashing with other extras
         * in the same intent.
         */
        private val EXTRA_ERROR_CODE = "${SavedCardRemoveErrorActivity::class.qualifiedName}.errorCode"
        private val EXTRA_ERROR_MESSAGE =
            "${SavedCardRemoveErrorActivity::class.qualifiedName}.errorMessage"

        /**
         * Only the code key is exposed; the message key stays private.
         */
        val extraErrorCode: String
            get() = EXTRA_ERROR_CODE

        fun createIntent(context: Context, errorCode: Int?, errorMessage: String?): Intent {
            return Intent(context, SavedCardRemoveErrorActivity::class.java).apply {
                putExtra(extraErrorCode, errorCode)
                putExtra(EXTRA_ERROR_MESSAGE, errorMessage)
            }
        }
    }
    override val viewModel: ErrorViewModel by lazy {
        createViewModel(this)
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        val intent = intent

        if(intent != null){
            // A missing code reads as 0, which takes the generic error path.
            val errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0)

            // Only error code 430 gets the dedicated screen; anything else falls back to the generic error
            if (errorCode == 430){
                startBaseScreen(
                    onBackClick = ::goBack,
                    content = {
                        renderContent()
                    }
                )
                viewModel.trackScreen()
                // The default message string is handed over alongside the extras, so a null error
                // message still has text to show.
                viewModel.showError(
                    errorCode,
                    intent.getStringExtra(EXTRA_ERROR_MESSAGE),
                    getString(StringResourceIds.removeCardErrorDefaultMessage)
                )

            } else {
                loadGenericError()
            }

        } else {
            loadGenericError()
        }
    }

    private fun goBack() {
        onBackPressedDispatcher.onBackPressed()
    }

    @Composable
    private fun renderContent() {
        SavedCardRemoveErrorScreen(
            onClickButton = ::exitToHome
        )
    }

    private fun exitToHome() {
        // retry() is called before goHome(), so the view model state is reset before the
        // activity leaves.
        viewModel.retry()
        goHome()
    }
}
