/*
 * Shows a full-screen error for a failed login step, chosen by a LoginErrorType passed in the
 * launching Intent, and reports it to analytics. Callers build that Intent with createIntent,
 * which writes the error type, code, message and username flag under class-qualified extra keys.
 * onCreate reads them back with fallbacks, logs and tracks the screen, then renders ErrorContent.
 * Element clicks are tracked, then either leave the screen open or finish with result 2, while
 * back presses finish with result 1.
 */
package ar.com.zalvafen.loginCross.view.error

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.extensions.putParcelableExtra
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.loginCross.view.BaseLoginActivity
import codeentry.LoginErrorViewModel
import app.login.analytics.LoginErrorAnalyticsInteractor as ErrorUiModel
import errorui.ErrorContent
import app.login.ui.LoginErrorType

class LoginErrorActivity : BaseLoginActivity() {

    /**
     * Back press handler exposed through backPressAction; it ends the screen with result code 1
     * via finishWithResult.
     */
    private val backPressResultOne: () -> Unit = { finishWithResultOne() }

    override val viewModel: LoginErrorViewModel by lazy {
        createViewModel()
    }

    /**
     * The getter returns the same stored handler on every read.
     */
    override val backPressAction: (() -> Unit)?
        get() = backPressResultOne

    // region new navigation

    private fun finishOnBackPressed() {
        finishWithResult()
    }

    private fun finishWithResultOne() {
        finishWithResult()
    }

    /**
     * Result code 1 marks leaving by back press; handleElementClick uses 2 for errors that close
     * the screen on a tap.
     */
    fun finishWithResult() {
        setResult(1)
        finish()
    }

    // endregion

    // region compose content

    @Composable
    private fun buildErrorContent(errorType: LoginErrorType) {
        ErrorContent(
            errorType = errorType,
            onClick = { element ->
                handleElementClick(errorType, element)
            })
    }

    private fun handleElementClick(errorType: LoginErrorType, element: String) {
        // Every click is tracked before deciding whether to close, including clicks on errors that
        // keep the screen open.
        viewModel.trackUiInteraction(element)
        when (errorType) {
            LoginErrorType.GENERIC,
            LoginErrorType.GENERIC_LOGIN_ERROR,
            LoginErrorType.COULD_NOT_SIGN_IN -> {
                // these errors keep the screen open
            }

            else -> {
                // Any other error type, ABANDONED_PROCESS for example, closes on a tap with result
                // 2.
                setResult(2)
                finish()
            }
        }
    }

    // endregion

    // region lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val errorType: LoginErrorType =
            intent.let {
                // On SDK levels above TIRAMISU the typed getParcelableExtra overload is used;
                // otherwise the untyped one is cast. A missing extra, or one that is not a
                // LoginErrorType, falls back to GENERIC.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelableExtra(
                        EXTRA_ERROR_TYPE,
                        LoginErrorType::class.java
                    )
                } else {
                    it.getParcelableExtra<Parcelable>(EXTRA_ERROR_TYPE) as? LoginErrorType
                }
            } ?: LoginErrorType.GENERIC

        // Absent extras default to code 0, an empty message and false for the username flag.
        val errorCode: Int = intent.getIntExtra(EXTRA_ERROR_CODE, 0)
        val errorMessage: String = intent.getStringExtra(EXTRA_ERROR_CODE_MESSAGE) ?: String()
        val isUsername: Boolean = intent.getBooleanExtra(EXTRA_IS_USERNAME, false)
        // The error type's default title string is resolved here to label the logged screen error.
        viewModel.logScreenError(getString(errorType.defaultTitleRes), errorType, isUsername)

        // The back action passed here also ends with result 1 through finishWithResult, the same
        // result as backPressResultOne.
        startBaseScreenWithDefaults(
            showToolbar = false,
            backPressAction = { finishOnBackPressed() },
            content = {
                buildErrorContent(errorType = errorType)
            },
        )
        viewModel.trackScreen()

        // ABANDONED_PROCESS is still logged and tracked but skips reportError. Every other type
        // reports its subtitle text together with the code and message taken from the Intent.
        if (errorType != LoginErrorType.ABANDONED_PROCESS) {
            viewModel.reportError(
                errorMessage = getString(errorType.subtitleRes),
                inlineStatusCode = errorCode,
                errorCodeMessage = errorMessage
            )
        }
    }

    // endregion

    // region view model

    private fun createViewModel(): LoginErrorViewModel {
        // The factory runs only when no LoginErrorViewModel is already stored for this activity.
        val viewModelFactory = BaseViewModelFactory { createGenericErrorViewModel() }
        return ViewModelProvider(this, viewModelFactory).get(LoginErrorViewModel::class.java)
    }

    private fun createGenericErrorViewModel(): LoginErrorViewModel {
        // The analytics screen name is always the generic error title, whatever the error type.
        return LoginErrorViewModel(
            ErrorUiModel(
                screenName = getString(R.string.global_generic_error_title)
            )
        )
    }

    // endregion

    companion object {

        /**
         * Keys are prefixed with the class's qualified name, so they are unlikely to clash with
         * extras from other screens.
         */
        private val EXTRA_IS_USERNAME =
            LoginErrorActivity::class.qualifiedName + ".isUsername"
        private val EXTRA_ERROR_TYPE =
            LoginErrorActivity::class.qualifiedName + ".errorType"
        private val EXTRA_ERROR_CODE =
            LoginErrorActivity::class.qualifiedName + ".errorCode"
        private val EXTRA_ERROR_CODE_MESSAGE =
            LoginErrorActivity::class.qualifiedName + ".errorCodeMessage"

        fun createIntent(
            context: Context,
            errorType: LoginErrorType,
            isUsername: Boolean,
            errorCode: Int?,
            errorMessage: String?
        ): Intent {
            return Intent(context, LoginErrorActivity::class.java).apply {
                putParcelableExtra(EXTRA_ERROR_TYPE, errorType)
                putExtra(EXTRA_ERROR_CODE, errorCode)
                putExtra(EXTRA_ERROR_CODE_MESSAGE, errorMessage)
                putExtra(EXTRA_IS_USERNAME, isUsername)
                // CLEAR_TOP with SINGLE_TOP clears the activities above an existing
                // LoginErrorActivity in the task and delivers the Intent to it, instead of
                // stacking a new copy.
                flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP.or(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        }
    }
}
