package ar.com.zalvafen.galnorix.view.extras.alsalor.otp

import analytics.DisclaimerTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.model.AlsalorOtpPage
import model.MobileService
import repository.DisclaimerRepository
import app.res.StringResourceIds as Strings
import service.UpsellingService
import session.UserSession
import upsellingui.DisclaimerAction
import upsellingui.DisclaimerScreen
import viewmodel.DisclaimerViewModel

/**
 * First step of the OTP flow: shows the disclaimer, loads the lines for the service and routes to
 * the active-lines or idle-lines step.
 */
class AlsalorOTPDisclaimerActivity : LightBaseActivity() {

    private lateinit var launcher: ActivityResultLauncher<Intent>

    override val viewModel: DisclaimerViewModel by lazy {
        DisclaimerViewModel(
            DisclaimerRepository(UpsellingService()),
            DisclaimerTracker(
                String.format(
                    "verificacion de seguridad :: paso %1\$s de 3",
                    AlsalorOtpPage.DISCLAIMER.position
                )
            )
        )
    }

    override fun onSessionLoaded(currentSession: UserSession) {
        if (currentSession.service is MobileService) {
            val ams = currentSession.service as MobileService
            viewModel.setTrackingChannel(if (ams.market == "prepago") "capro" else "caplan")

            // serviceId is captured once here and reused by every later Continue action.
            showDisclaimer(currentSession.user.profile.serviceId)
        } else {
            showErrorScreen()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        registerLauncher()

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.trackBackUiInteraction()
                    finish()
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()

        // Reloads state each time the screen comes back to the foreground, including after the
        // idle-lines screen, which is started without waiting for a result.
        viewModel.refresh()
    }

    private fun showDisclaimer(serviceId: String) {
        setScreenContent(
            buttonText = getString(Strings.alsalor_otp_title),
            content = {
                val uiState = viewModel.uiState

                DisclaimerScreen(
                    uiState = uiState,
                    onUiEvent = { event -> handleUiEvent(event) },
                    onServiceAction = { action -> handleServiceAction(serviceId, action) }
                )
            }
        )

        viewModel.onScreenShown()
    }

    /**
     * Registered in onCreate because a launcher cannot be registered after the activity is
     * started. Only 1001 and 1002 finish this screen; any other code leaves the disclaimer
     * showing.
     */
    private fun registerLauncher() {
        launcher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                // Propagates the OTP flow result codes to the caller
                when (result.resultCode) {
                    1001 -> {
                        setResult(1001)
                        finish()
                    }

                    1002 -> {
                        setResult(1002)
                        finish()
                    }
                }
            }
    }

    private fun handleServiceAction(
        serviceId: String,
        action: DisclaimerAction
    ) {
        when (action) {
            is DisclaimerAction.Error -> showErrorScreen()

            is DisclaimerAction.OpenActiveLines -> {
                launcher.launch(
                    AlsalorOTPActiveLinesActivity.createIntent(
                        this,
                        action.contactId,
                        action.activeLines
                    )
                )
                // Marks the navigation as consumed so that recomposing the UI state does not
                // launch the same screen again.
                viewModel.onNavigationHandled()
            }

            is DisclaimerAction.OpenIdleLines -> {
                // Started without a launcher, so no result from the idle-lines step reaches this
                // activity.
                startActivity(AlsalorOTPIdleLinesActivity.createIntent(this, action.idleLines))
                viewModel.onNavigationHandled()
            }

            is DisclaimerAction.Continue -> {
                viewModel.trackUiInteraction(action.trackingLabel)
                // Continue only triggers the fetch; navigation arrives later as an Open action
                // from the view model.
                viewModel.fetchLines(serviceId)
            }
        }
    }

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, AlsalorOTPDisclaimerActivity::class.java)
        }
    }
}
