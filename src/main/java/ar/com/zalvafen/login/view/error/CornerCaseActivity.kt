/*
 * Shows a fixed error screen built from string resources and offers two exits: return to login, or
 * close with a result code for the screen that launched it. The view model is created lazily
 * through a factory that supplies a corner-case analytics interactor. No tracking calls are made
 * from this class.
 */
package ar.com.zalvafen.login.view.error

import androidx.compose.ui.res.stringResource
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.analytics.interactors.errors.cornerCase.CornerCaseAnalyticsInteractor
import ar.com.zalvafen.login.view.BaseLoginActivity
import ar.com.zalvafen.login.view.baseScreens.GenericErrorScreen
import ar.com.zalvafen.login.view.baseScreens.GenericErrorScreenParams
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.login.viewModel.CornerCaseViewModel

class CornerCaseActivity : BaseLoginActivity() {

    /**
     * Built on first access only; ViewModelProvider keeps the instance in the activity's store, so
     * a configuration change reuses it instead of calling the factory again.
     */
    override val viewModel: CornerCaseViewModel by lazy {
        ViewModelProvider(this,
                BaseViewModelFactory { CornerCaseViewModel(CornerCaseAnalyticsInteractor()) })
                .get(CornerCaseViewModel::class.java)
    }


    private fun navigateToPasswordRecovery() {
        // Result code that tells the caller to open the password recovery flow
        setResult(1005)
        // setResult has to come before finish, otherwise the caller receives the default result
        // instead of 1005.
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back press goes to the same place as the main button.
        startBaseScreen(
            backPressAction = { navigateBackToLogin() },
            isClosableActivity = false
        ) {
            GenericErrorScreen(
                params =
                GenericErrorScreenParams(
                    title = stringResource(R.string.corner_case_title),
                    subtitle = stringResource(R.string.corner_case_description),
                    errorImage = R.drawable.ic_warning_error,
                    mainButtonLabel = stringResource(R.string.corner_case_back_button),
                    secondaryButtonLabel = stringResource(R.string.corner_case_password_recovery_button),
                    mainButtonAction = { navigateBackToLogin() },
                    secondaryButtonAction = { navigateToPasswordRecovery() }
                )
            )
        }
    }
}
