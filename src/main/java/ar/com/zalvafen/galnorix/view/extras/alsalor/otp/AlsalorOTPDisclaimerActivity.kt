/*
 * Opens the OTP security check with a disclaimer screen. Once a mobile-service session is
 * confirmed, it sets the flow from the market and shows the screen, which is bound to the service
 * id. The start button tracks the click and asks the view model for active lines. The view model's
 * outcomes come back through handleServiceAction: an error shows the error screen, active lines
 * launch the line-selection activity for a result, and idle lines start the idle-lines activity
 * without one. Result codes 1001 and 1002 from the line-selection activity are passed on to this
 * activity's caller before it finishes.
 */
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
import ar.com.zalvafen.galnorix.view.packs.alsalor.otp.AlsalorOTPIdleLinesActivity
import app.model.MobileService
import app.otp.OtpService
import app.otp3.OtpApiImpl
import app.res.R
import session.UserSession
import alsalor.AlsalorOTPDisclaimerViewModel as DisclaimerViewModel
import alsalor.otp.screens.AlsalorOTPActiveLinesEvent as DisclaimerAction
import alsalor.otp.screens.AlsalorOTPDisclaimerScreen as DisclaimerScreen

class AlsalorOTPDisclaimerActivity : LightBaseActivity() {

    private lateinit var launcher: ActivityResultLauncher<Intent>

    /**
     * Built on first access; the view model gets an OTP API over OtpService and a tracker whose
     * label carries the DISCLAIMER page position.
     */
    override val viewModel: DisclaimerViewModel by lazy {
        DisclaimerViewModel(
            OtpApiImpl(OtpService()),
            DisclaimerTracker(
                String.format(
                    "verificacion de seguridad :: paso %1\$s de 3",
                    AlsalorOtpPage.DISCLAIMER.position
                )
            )
        )
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        if (currentSession.service is MobileService) {
            val ams = currentSession.service as MobileService
            // Same mapping as the line-selection step: exactly "prepago" gives "capro", anything
            // else gives "caplan".
            viewModel.setFlow(if (ams.market == "prepago") "capro" else "caplan")

            showDisclaimer(ams.serviceId)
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

    /**
     * Runs on every resume, including the return from either launched activity, so the loading
     * indicator is hidden whenever the screen comes back.
     */
    override fun onResume() {
        super.onResume()

        viewModel.hideLoading()
    }

    /**
     * The serviceId is captured in the action lambda, so every start click queries the same
     * service.
     */
    private fun showDisclaimer(serviceId: String) {
        showBaseScreen(
            title = getString(R.string.alsalor_otp_title),
            content = {
                val uiState = viewModel.uiState

                DisclaimerScreen(
                    uiState = uiState,
                    lightBaseActions = { event -> handleLightBaseActions(event) },
                    actions = { action -> handleServiceAction(serviceId, action) }
                )
            }
        )

        viewModel.trackScreen()
    }

    /**
     * Any result code other than 1001 or 1002 leaves this screen open.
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
            is DisclaimerAction.OnGetActiveLinesError -> showErrorScreen()

            is DisclaimerAction.OnOTPActiveLines -> {
                // Only this branch uses the launcher, so only the active-lines path reports a
                // result back to this activity.
                launcher.launch(
                    AlsalorOTPActiveLinesActivity.createIntent(
                        this,
                        action.contactId,
                        action.lines
                    )
                )
                // The result is cleared after each navigation, in both line branches.
                viewModel.clearResult()
            }

            is DisclaimerAction.OnOTPIdleLines -> {
                // Started without a result, so whatever the idle-lines screen does never finishes
                // this activity.
                startActivity(AlsalorOTPIdleLinesActivity.createIntent(this, action.lines))
                viewModel.clearResult()
            }

            is DisclaimerAction.OnStartButtonClicked -> {
                viewModel.trackUiInteraction(action.element)
                viewModel.getActiveLines(serviceId)
            }
        }
    }

    companion object {

        /**
         * Carries no extras; the activity derives everything it needs from the session.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, AlsalorOTPDisclaimerActivity::class.java)
        }
    }
}
