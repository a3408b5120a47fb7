/*
 * Shows the registration success screen and sends the user back with result code 1010 when they
 * close it or tap its login button. The activity gets its view model from ViewModelProvider,
 * builds that model with an analytics interactor tied to the success title, then hands
 * startBaseScreen the Compose content. Screen-view and operation-success tracking runs on every
 * onCreate.
 */
package ar.com.zalvafen.login.view.register.success

import android.os.Bundle
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.analytics.interactors.register.RegisterSuccessScreenAnalyticsInteractor
import ar.com.zalvafen.login.view.BaseLoginActivity
import ar.com.zalvafen.login.view.register.success.screens.RegisterSuccessActions
import ar.com.zalvafen.login.view.register.success.screens.RegisterSuccessScreen
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.login.viewModel.RegisterSuccessViewModel

class RegisterSuccessActivity : BaseLoginActivity() {

    /**
     * ViewModelProvider calls its factory only when this activity's store holds no
     * RegisterSuccessViewModel, so createViewModel can run once and a recreated activity can reuse
     * the model.
     */
    override val viewModel: RegisterSuccessViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { createViewModel() },
        )[RegisterSuccessViewModel::class.java]
    }

    /**
     * The close action and the login button both end here, so both exits return the same result
     * code.
     */
    private fun navigateToLoginAfterSuccess() {
        setResult(1010)
        finish()
    }

    private fun createViewModel(): RegisterSuccessViewModel {
        // This reads the same string resource that RegisterSuccessScreen shows as its heading, so
        // the analytics screen name matches the visible title.
        val screenTitle = getString(R.string.register_success_title)
        val registerSuccessScreenAnalyticsInteractor =
            RegisterSuccessScreenAnalyticsInteractor(screenTitle)
        return RegisterSuccessViewModel(registerSuccessScreenAnalyticsInteractor)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startBaseScreen(
            isLogoVisible = true,
            bottomDecoration = R.drawable.welcome_bg,
            onCloseAction = { navigateToLoginAfterSuccess() }
        ) {
            RegisterSuccessScreen(
                modifier = Modifier.statusBarsPadding(),
                actions = { onRegisterSuccessActions(it) },
                baseLoginActions = { onSelectBaseActions(it) },
            )
        }
        // These run after the content is set and again on each recreation, because onCreate runs
        // again.
        viewModel.trackScreen()
        viewModel.trackOperationSuccess()
    }

    /**
     * The when is an expression over a sealed class, so it must cover every case and any new
     * action needs a branch here.
     */
    private fun onRegisterSuccessActions(action: RegisterSuccessActions) = when (action) {
        is RegisterSuccessActions.OnLoginButtonClick -> {
            navigateToLoginAfterSuccess()
        }
    }

}
