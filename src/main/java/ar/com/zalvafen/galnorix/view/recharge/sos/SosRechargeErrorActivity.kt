/*
 * Shows an error modal after a failed SOS recharge and reports the failure to analytics. The
 * SosRechargeError arrives as a parcelable extra set by createIntent and is read twice. The first
 * read happens when the view model is first built, where only its title feeds SosAnalytics. The
 * second happens in onSessionSuccess, which renders the screen. setupView fills screenTitle and
 * screenMessage, which the close and card-recharge handlers later reuse for tracking, so those
 * handlers depend on setupView having run first.
 */
package ar.com.zalvafen.galnorix.view.recharge.sos

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import app.offline.GenericModalMessageScreen
import app.recharge.tracking.SosAnalytics
import app.res.DrawableIds
import app.res.StringResourceIds
import session.UserSession
import viewmodel.BaseViewModelFactory
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.model.SosRechargeError
import ar.com.zalvafen.galnorix.view.recharge.CardRechargeActivity
import recharge2.RechargeSosErrorAnalyticsViewModel

class SosRechargeErrorActivity : WhiteBaseActivity() {
    override val viewModel by lazy {
        ViewModelProvider(
            owner = this,
            factory = BaseViewModelFactory { buildViewModelInstance() }
        ).get(RechargeSosErrorAnalyticsViewModel::class.java)
    }

    /**
     * Assigned only in setupView, and reading them before that throws
     * UninitializedPropertyAccessException. The handlers that read them are wired up inside
     * setupView.
     */
    lateinit var screenTitle: String
    lateinit var screenMessage: String

    companion object {

        /**
         * showHome defaults to false and is stored as a boolean extra under its own literal key.
         */
        fun createIntent(context: Context, sosRechargeError: SosRechargeError,
                         showHome: Boolean = false
        ): Intent {
            val intent =  Intent(context, SosRechargeErrorActivity::class.java)
            intent.putExtra(RECHARGE_SOS_ERROR_KEY, sosRechargeError)
            intent.putExtra("ar.com.zalvafen.galnorix.view.recharge.RechargeSosErrorActivity.goHome", showHome)
            return intent
        }

        private const val RECHARGE_SOS_ERROR_KEY: String =
            "ar.com.zalvafen.galnorix.view.recharge.RechargeSosErrorActivity.sosRechargeError"
    }

    private fun buildViewModelInstance(): RechargeSosErrorAnalyticsViewModel =
        RechargeSosErrorAnalyticsViewModel(createErrorState())

    /**
     * Close handler that tracks the close label against the shown message, then finishes.
     */
    private fun showScreen() {
        viewModel.trackErrorElement(
            getString(StringResourceIds.sos_error_screen_name),
            screenMessage,
            getString(StringResourceIds.close_label)
        )
        finish()
    }

    private fun setupView(sosRechargeError: SosRechargeError) {
        // Null title and description fall back to default strings, and a null subtitle becomes an
        // empty caption below.
        val errorTitle = sosRechargeError.title ?: getString(StringResourceIds.sos_error_default_title)
        screenTitle = errorTitle

        val errorMessage = sosRechargeError.description ?: getString(StringResourceIds.sos_error_default_message)
        screenMessage = errorMessage

        startBaseScreen(
            showBackButton = false,
            showCloseButton = true,
            onCloseClick = ::showScreen,
        ) {
            GenericModalMessageScreen(
                icon = DrawableIds.sos_error_icon,
                title = screenTitle,
                description = screenMessage,
                caption = sosRechargeError.subtitle.orEmpty(),
                primaryButtonTitle = stringResource(StringResourceIds.recharge_with_card_label),
                primaryButtonClick = ::openCardRecharge
            )
        }

        // Error code 102 reports its subtitle instead of the screen message
        val messageForScreen = if (sosRechargeError.code == 102 && sosRechargeError.subtitle != null) {
            sosRechargeError.subtitle
        } else {
            screenMessage
        }

        // The message tracked here can differ from the one displayed: code 102 with subtitle "S"
        // tracks "S" while the screen shows the description or its default.
        viewModel.trackRechargeError(
            getString(StringResourceIds.sos_error_screen_name),
            messageForScreen,
            sosRechargeError.httpCode,
            sosRechargeError.code,
            sosRechargeError.errorCodeMessage
        )
        viewModel.trackScreenView(getString(StringResourceIds.sos_error_screen_name))
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        // The typed overload is used only above API 33. On 33 and below the deprecated untyped
        // call is used with a safe cast, which yields null if the extra is absent or of another
        // type.
        val missingError = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                RECHARGE_SOS_ERROR_KEY,
                SosRechargeError::class.java,
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(
                RECHARGE_SOS_ERROR_KEY
            ) as? SosRechargeError
        }

        if (missingError != null) {
            setupView(missingError)
        } else {
            // With no usable error extra, setupView never runs, so the lateinit fields stay unset.
            loadGenericError()
        }
    }

    /**
     * Runs from the view model factory, independently of onSessionSuccess. A missing extra or a
     * null title gives SosAnalytics an empty string.
     */
    fun createErrorState(): SosAnalytics {
        val missingError = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                RECHARGE_SOS_ERROR_KEY,
                SosRechargeError::class.java,
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(
                RECHARGE_SOS_ERROR_KEY
            ) as? SosRechargeError
        }

        return SosAnalytics(missingError?.title.orEmpty())
    }

    fun openCardRecharge() {
        // Tracks the card-recharge label before leaving, then replaces this screen with card
        // recharge so back does not return here.
        viewModel.trackErrorElement(
            getString(StringResourceIds.sos_error_screen_name),
            screenMessage,
            getString(StringResourceIds.recharge_with_card_label)
        )
        startActivity(CardRechargeActivity.createIntent(this))
        finish()
    }
}
