/*
 * Shows a generic error screen after a server failure and records analytics for it. Callers build
 * the launch Intent with getIntent, which stores the flow, HTTP code, error code and message as
 * extras. The lazily created ServerErrorViewModel reads the flow when it is built. onCreate then
 * reads the codes to report an app error before tracking the screen. Both the back press and the
 * single button lead to navigateBackToLogin.
 */
package ar.com.zalvafen.login.view.error

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.analytics.interactors.errors.serverError.ServerErrorAnalyticsInteractor
import ar.com.zalvafen.login.view.BaseLoginActivity
import ar.com.zalvafen.login.view.baseScreens.GenericErrorScreen
import ar.com.zalvafen.login.view.baseScreens.GenericErrorScreenParams
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.login.viewModel.ServerErrorViewModel

class ServerErrorActivity : BaseLoginActivity() {

    companion object {
        /**
         * Each extra key is prefixed with this class's qualified name, so it stays distinct from
         * extras keyed by other classes.
         */
        val ERROR_FLOW = ServerErrorActivity::class.qualifiedName + ".errorFlow"
        val ERROR_CODE = ServerErrorActivity::class.qualifiedName + ".errorCode"
        val ERROR_CODE_HTTP = ServerErrorActivity::class.qualifiedName + ".errorCodeHttp"
        val ERROR_CODE_MSG = ServerErrorActivity::class.qualifiedName + ".errorCodeMessage"
        fun getIntent(context: Context, httpCode: Int, errorCode: Int, errorCodeMSG: String?, flow: String?): Intent {
            return Intent(context, ServerErrorActivity::class.java).apply {
                putExtra(ERROR_FLOW, flow)
                putExtra(ERROR_CODE_HTTP, httpCode)
                putExtra(ERROR_CODE, errorCode)
                putExtra(ERROR_CODE_MSG, errorCodeMSG)
            }
        }
    }

    /**
     * The factory lambda runs only when the provider holds no ServerErrorViewModel for this
     * activity yet. After a recreation, the analytics interactor therefore keeps the titles and
     * flow it read the first time.
     */
    override val viewModel: ServerErrorViewModel by lazy {
        ViewModelProvider(
            this, BaseViewModelFactory {
                val screenTitle = getString(R.string.error_server_title)
                val flow = intent.getStringExtra(ERROR_FLOW)
                val errorTitle = getString(R.string.error_server_subtitle)
                val analyticsInteractor = ServerErrorAnalyticsInteractor(screenTitle, flow, errorTitle)
                ServerErrorViewModel(analyticsInteractor)
            }
        )[ServerErrorViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only report an app error when an HTTP code was passed in
        val errorCodeHttp = intent.getIntExtra(ERROR_CODE_HTTP, 0)
        // getIntExtra falls back to 0, so an httpCode of 0 passed explicitly is treated the same
        // as a missing extra. When it is reported, a missing error code and message default to 0
        // and null.
        if (errorCodeHttp != 0) {
            viewModel.trackAppError(
                errorCodeHttp = errorCodeHttp,
                errorCode = intent.getIntExtra(ERROR_CODE, 0),
                errorMSG = intent.getStringExtra(ERROR_CODE_MSG)
            )
        }
        viewModel.trackScreen()
        startBaseScreen(
            backPressAction = ::navigateBackToLogin
        ) {
            // The click handler runs outside composition, where stringResource cannot be called.
            // It therefore reads the button label again with getString, tracks that text and then
            // returns to login the same way the back press does.
            GenericErrorScreen(
                params = GenericErrorScreenParams(
                    title = stringResource(R.string.error_server_title),
                    subtitle = stringResource(R.string.error_server_subtitle),
                    mainButtonLabel = stringResource(R.string.error_server_button),
                    mainButtonAction = {
                        val buttonUrl = getString(R.string.error_server_button)
                        viewModel.trackUiInteraction(buttonUrl)
                        navigateBackToLogin()
                    }
                )
            )
        }
    }
}
