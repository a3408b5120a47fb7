/*
 * Drives the first registration step, a line-number entry screen. Its state lives in a lazily
 * built view model, and user events arrive as action objects that go either to that view model or
 * to navigation. onCreate registers the result launcher first, sets up the input model, renders
 * the screen, then asks the view model to fill in a known number. A valid number opens the OTP
 * screen. Its result either restores the number with an error and logs it, or passes codes 1004
 * and 1010 back to this activity's caller and closes it.
 */
package ar.com.zalvafen.login.view.register.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.analytics.interactors.register.RegisterUserScreenAnalyticsInteractor
import ar.com.zalvafen.login.api.lineNumberService.LineNumberService
import ar.com.zalvafen.login.utils.LoginInputUtils
import ar.com.zalvafen.login.view.BaseLoginActivity
import ar.com.zalvafen.login.view.register.otp.RegisterOTPActivity
import ar.com.zalvafen.login.view.register.user.screens.RegisterUserActions
import ar.com.zalvafen.login.view.register.user.screens.RegisterUserScreen
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.login.viewModel.RegisterUserViewModel

class RegisterUserActivity : BaseLoginActivity() {

    /**
     * Built on first access through the factory and kept by ViewModelProvider, so the same
     * instance survives configuration changes. The analytics interactor takes its screen name from
     * the step-one title string.
     */
    override val viewModel by lazy {
        val viewModelFactory = BaseViewModelFactory {
            RegisterUserViewModel(
                lineNumberModel = LineNumberService(this),
                interactor = RegisterUserScreenAnalyticsInteractor(
                    screenName = getString(R.string.register_step_one_title)
                )
            )
        }
        ViewModelProvider(this, viewModelFactory)[RegisterUserViewModel::class.java]
    }

    /**
     * Assigned only in setUpContracts; launching before onCreate has run would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var registerUserContract: ActivityResultLauncher<Intent>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Result launchers must be registered before the activity reaches STARTED, so this comes
        // before any UI work.
        setUpContracts()

        viewModel.setLineNumberModel(
            model = LoginInputUtils.getInputModel(
                label = getString(R.string.register_step_one_line_number_label),
                hint = getString(R.string.register_step_one_line_number_hint)
            )
        )

        startBaseScreen(
            backPressAction = { navigateBackToLogin() },
            content = {
                val uiState = viewModel.uIState
                RegisterUserScreen(
                    uIState = uiState,
                    actions = { onRegisterUserActions(it) },
                    baseLoginActions = { onSelectBaseActions(it) }
                )
            }
        )

        viewModel.populateLineNumberIfAvailable()
    }

    /**
     * Sending is a round trip: OnSendCode only asks the view model to validate, and navigation
     * happens only when the screen later raises OnValidLineNumber.
     */
    private fun onRegisterUserActions(action: RegisterUserActions) {
        when (action) {

            is RegisterUserActions.OnLineNumberTextChange ->
                viewModel.onLineNumberTextChange(action.lineNumberText)

            is RegisterUserActions.OnLineNumberInputError ->
                viewModel.setLineNumberInputError(action.inputError)

            is RegisterUserActions.OnSendCode ->
                viewModel.validateLineNumber()

            is RegisterUserActions.OnValidLineNumber ->
                navigateToRegisterOTP(action.lineNumber)

            // Both dialog actions drive one flag: a link click shows the dialog and dismissal
            // hides it.
            RegisterUserActions.OnLineNumberLinkClicked ->
                viewModel.showLineNumberDialog(true)

            RegisterUserActions.OnLineNumberDialogDismissed ->
                viewModel.showLineNumberDialog(false)

            is RegisterUserActions.OnTrackDialogCloseButton ->
                viewModel.trackDialogCloseButton(action.screenName)

            is RegisterUserActions.OnDialogScreenView ->
                viewModel.trackDialogScreenView(action.screenName)

            is RegisterUserActions.OnTrackDialogButtonClick ->
                viewModel.trackDialogUIInteraction(action.screenName, action.element)
        }
    }

    private fun navigateToRegisterOTP(lineNumber: String) {
        // sendOTPOnStart is always true from this screen; the result comes back to the callback
        // set up in setUpContracts.
        registerUserContract.launch(RegisterOTPActivity.getIntent(this, lineNumber, sendOTPOnStart = true))
    }

    private fun setUpContracts() {
        // Results are split on whether an Intent came back. With data, only code 1006 is handled.
        // Without data, only 1004 and 1010 are forwarded. Every other combination is ignored and
        // this screen stays open.
        registerUserContract = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            activityResult.data?.let { intent ->
                // The OTP screen rejected the line number: show it again with an error
                if (activityResult.resultCode == 1006) {
                    // A missing extra is passed on as empty text rather than null.
                    val userName = intent.getStringExtra("userName") ?: ""
                    viewModel.onLineNumberTextChange(userName)

                    val inputError = LoginInputUtils.getInputErrorModel(
                        errorMessage = getString(R.string.recovery_user_invalid_line_error)
                    )
                    viewModel.setLineNumberInputError(inputError)

                    activityResult.data?.let {
                        // errorCode falls back to 0 when the extra is absent; the code message may
                        // be null.
                        viewModel.trackInvalidUserError(
                            errorCode = it.getIntExtra(RegisterOTPActivity.RESULT_ERROR_CODE, 0),
                            errorCodeMessage = it.getStringExtra(RegisterOTPActivity.RESULT_ERROR_CODE_MSG),
                            errorMessage = getString(R.string.recovery_user_invalid_line_error)
                        )
                    }
                }

            } ?: run {

                // Forward these result codes of the OTP screen to the caller
                when(activityResult.resultCode) {

                    1004 -> {
                        // Forwards the code without data and closes, so the caller receives it as
                        // this screen's own result.
                        setResult(1004)
                        finish()
                    }

                    1010 -> {
                        setResult(1010)
                        finish()
                    }
                }
            }
        }
    }

    companion object {

        /**
         * The launch intent carries no extras.
         */
        fun getIntent(context: Context): Intent =
            Intent(context, RegisterUserActivity::class.java)
    }
}
