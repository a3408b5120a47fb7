/*
 * Shows the error screen for a failed SOS recharge, built from a SosRechargeError parcelable that
 * newIntent stores in the intent. Once the session succeeds, the error is read back from the
 * intent. If it is present, its title and description (or default strings) fill a Compose
 * ErrorScreen; otherwise showErrorScreen is called. The view model is created lazily, seeded with
 * the error's title, and records the error, the screen view and each button action. The recharge
 * button opens CardRechargeActivity and closes this screen, while back leads home.
 */
package ar.com.zalvafen.galnorix.view.recharge

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.model.SosRechargeError
import ch.SosRechargeErrorViewModel
import f7.AppDrawables
import resources.AppStrings
import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory
import i8.SosErrorTitle
import session.SessionState
import ya.ErrorScreen

class SosRechargeErrorActivity: WhiteBaseActivity() {

    private lateinit var screenTitle: String
    private lateinit var screenMessage: String
    /**
     * Built on first access through a factory that reads the error title from the intent, so the
     * extra must already be in the intent by then.
     */
    override val viewModel: SosRechargeErrorViewModel by lazy {
        ViewModelProvider(
            this,
            ErrorViewModelFactory {
                SosRechargeErrorViewModel(readSosRechargeError())
            }
        )[SosRechargeErrorViewModel::class.java]
    }

    override fun onSessionSuccess(currentSession: SessionState) {
        val error = getSosRechargeError()
        error?.let { showSosError(it) } ?: showErrorScreen()
    }

    private fun showSosError(error: SosRechargeError){

        // Both texts are kept in fields because goHome and goToRecharge reuse screenMessage when
        // tracking actions, so they rely on this method having run first.
        screenTitle = error.title ?: getString(AppStrings.sos_recharge_error_default_title)
        screenMessage = error.description ?: getString(AppStrings.sos_recharge_error_default_message)

        val compose: @Composable () -> Unit = {
            ErrorScreen(
                image = AppDrawables.sos_recharge_error_image,
                title = screenTitle,
                description = screenMessage,
                subMessage = error.subtitle ?: "",
                buttonText = stringResource(AppStrings.recharge_card),
                onClick = {
                    goToRecharge()
                }
            )
        }

        setupScreen(
            composeView = compose,
            showCloseAction = false,
            showBackAction = true,
            goBackHome = {
                goHome()
            })
        // Error code 102 tracks its subtitle instead of the screen message
        val trackedMessage =
            if (error.code == 102)
                // For example, code 102 with no subtitle still falls back to the screen message,
                // and any other code always tracks the screen message.
                error.subtitle ?: screenMessage
            else
                screenMessage

        viewModel.trackError(
            getString(AppStrings.sos_recharge_error_screen_name),
            trackedMessage,
            httpCode = error.httpCode,
            errorCode = error.code,
            errorCodeMessage = error.errorCodeMessage
        )
        viewModel.trackScreen(getString(AppStrings.sos_recharge_error_screen_name))
    }

    private fun goHome(){
        viewModel.trackAction(getString(AppStrings.sos_recharge_error_screen_name),
            screenMessage,
            getString(AppStrings.go_home)
        )
        navigateHome()
    }

    private fun getSosRechargeError(): SosRechargeError? {
        // Newer API levels use the typed lookup; older ones use the untyped call with a safe cast,
        // so a value of another type yields null instead of throwing.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "ar.com.zalvafen.galnorix.view.recharge.RechargeSosErrorActivity.sosRechargeError",
                SosRechargeError::class.java
            )
        } else {
            intent.getParcelableExtra<Parcelable>("ar.com.zalvafen.galnorix.view.recharge.RechargeSosErrorActivity.sosRechargeError")
                    as? SosRechargeError
        }
    }

    /**
     * With no error extra, the view model is seeded with an empty title.
     */
    private fun readSosRechargeError() = SosErrorTitle(getSosRechargeError()?.title ?: "")

    private fun goToRecharge(){
        viewModel.trackAction(getString(AppStrings.sos_recharge_error_screen_name),
            screenMessage,
            getString(AppStrings.recharge_card)
        )
        val intent = CardRechargeActivity.newInstance(this)
        startActivity(intent)
        // Finishing removes this screen, so going back from the recharge flow does not return to
        // it.
        finish()
    }

    companion object{

         fun newIntent(
             context: Context,
             sosRechargeError: SosRechargeError,
             goHome: Boolean = false
         ): Intent {
            // These extra keys must match the key read in getSosRechargeError, or the error
            // arrives as null.
            return Intent(context, SosRechargeErrorActivity::class.java).apply {
                putExtra("ar.com.zalvafen.galnorix.view.recharge.RechargeSosErrorActivity.sosRechargeError", sosRechargeError)
                putExtra("ar.com.zalvafen.galnorix.view.recharge.RechargeSosErrorActivity.goHome", goHome)
            }
        }
    }
}
