/*
 * Hosts the registration method choice screen and routes its taps. Back goes through the back
 * dispatcher, email opens a URL read from remote configuration, and mobile line starts
 * RegisterUserActivity for a result. setUpContracts must run in onCreate before any tap, because
 * launching reads the lateinit launcher. When the user activity returns result code 1004 or 1010,
 * this activity passes that code to its own caller and finishes; any other code leaves it open.
 */
package ar.com.zalvafen.login.view.register.methodSelection

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.analytics.interactors.register.RegisterMethodSelectionAnalyticsInteractor
import ar.com.zalvafen.login.remoteConfiguration.RemoteConfigurationManager
import ar.com.zalvafen.login.view.BaseLoginActivity
import ar.com.zalvafen.login.view.baseScreens.BaseLoginActions
import ar.com.zalvafen.login.view.register.methodSelection.screens.MethodSelectionActions
import ar.com.zalvafen.login.view.register.methodSelection.screens.MethodSelectionScreen
import ar.com.zalvafen.login.view.register.user.RegisterUserActivity
import ar.com.zalvafen.login.viewModel.BaseViewModelFactory
import ar.com.zalvafen.login.viewModel.MethodSelectionViewModel

class MethodSelectionActivity : BaseLoginActivity() {

    /**
     * Assigned only in setUpContracts, so touching it before onCreate has run throws the lateinit
     * access error.
     */
    private lateinit var registerContract: ActivityResultLauncher<Intent>

    /**
     * Built lazily on first access, so getString runs once the activity has its resources. The
     * factory lambda supplies the analytics interactor built with the screen title.
     */
    override val viewModel: MethodSelectionViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                MethodSelectionViewModel(
                    RegisterMethodSelectionAnalyticsInteractor(getString(R.string.method_selection_title))
                )
            }
        )[MethodSelectionViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the screen is composed, so the launcher exists before any button tap
        // and before the activity starts, which registerForActivityResult requires.
        setUpContracts()
        startBaseScreen(
            isLogoVisible = true,
            isCustomBackArrowIconVisible = true
        ) {
            MethodSelectionScreen(
                modifier = Modifier.fillMaxSize(),
                actions = { action ->
                    onMethodSelectionActions(action)
                },
                baseLoginActions = ::onSelectBaseActions
            )
        }
    }

    private fun onMethodSelectionActions(action: MethodSelectionActions) {
        when (action) {
            // Routes through the dispatcher so any registered back callbacks run instead of a
            // direct finish.
            MethodSelectionActions.OnBackToLogin -> onBackPressedDispatcher.onBackPressed()
            MethodSelectionActions.OnEmailButtonClick -> openUrlInBrowser(
                RemoteConfigurationManager.getRemoteManager().isAvailableString(
                    "EMAIL_REGISTRY_URL"
                )
            )

            MethodSelectionActions.OnMobileLineButtonClick -> {
                registerContract.launch(RegisterUserActivity.getIntent(this))
            }
        }
    }

    private fun setUpContracts() {
        registerContract = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult ->
            // Pass the registration outcome back to the caller and close this screen
            when (activityResult.resultCode) {
                // Both handled codes take the same path. Unlisted codes, including a cancelled
                // result, fall through the when, and this screen stays open.
                1004 -> {
                    setResult(activityResult.resultCode)
                    this.finish()
                }

                1010 -> {
                    setResult(activityResult.resultCode)
                    this.finish()
                }
            }
        }
    }
}
