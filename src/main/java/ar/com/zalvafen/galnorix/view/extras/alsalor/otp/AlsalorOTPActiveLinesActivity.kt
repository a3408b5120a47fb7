/*
 * Runs the line-selection step of the OTP security check. createIntent packs a contact id and a
 * list of lines into intent extras, and this activity reads them back once the session resolves.
 * Only a mobile-service session gets that far: it hands the lines to the view model, sets the flow
 * from the market and renders the screen. The Send code action launches the enter-code activity
 * for a result. Result codes 1001 and 1002 from that activity are passed back to this activity's
 * caller before it finishes, which requires the launcher registered in onCreate.
 */
package ar.com.zalvafen.galnorix.view.extras.alsalor.otp

import analytics.DisclaimerTracker as ActiveLinesTracker
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import ar.com.zalvafen.galnorix.api.model.Line
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.model.AlsalorOtpPage
import app.lifecycle.getStringValue as getConfigValue
import app.otp2.OtpTimerManager
import formatting.toDisplayText
import app.model.MobileService
import app.res.R
import session.UserSession
import alsalor.otp.screens.AlsalorOtpEvent as ActiveLinesAction
import alsalor.otp.screens.AlsalorOTPActiveLinesScreen as ActiveLinesScreen
import alsalor.AlsalorOTPActiveLinesViewModel as ActiveLinesViewModel

class AlsalorOTPActiveLinesActivity : LightBaseActivity() {

    /**
     * Assigned in registerLauncher from onCreate, which comes before any user action can reach
     * handleAction's launch call.
     */
    private lateinit var launcher: ActivityResultLauncher<Intent>

    /**
     * Built on first access; the tracker label puts the SELECT_LINE page position into the "paso N
     * de 3" text.
     */
    override val viewModel: ActiveLinesViewModel by lazy {
        ActiveLinesViewModel(
            OtpTimerManager,
            ActiveLinesTracker(
                String.format("verificacion de seguridad :: paso %1\$s de 3", AlsalorOtpPage.SELECT_LINE.position)
            )
        )
    }

    /**
     * Non-mobile sessions get the error screen and never render the line list.
     */
    override fun onSessionSuccess(currentSession: UserSession) {
        if (currentSession.service is MobileService) {
            val ams = currentSession.service as MobileService
            @Suppress("UNCHECKED_CAST")
            val activeLines =
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    // The typed overload is used only above TIRAMISU, the untyped one otherwise;
                    // both results are cast unchecked to ArrayList<Line>.
                    intent.getSerializableExtra(
                        "ar.com.zalvafen.galnorix.view.extras.alsalor.otp.AlsalorOTPActiveLinesActivity.activeLinesKey",
                        ArrayList::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    intent.getSerializableExtra(
                        "ar.com.zalvafen.galnorix.view.extras.alsalor.otp.AlsalorOTPActiveLinesActivity.activeLinesKey"
                    ) as? ArrayList<*>
                } as ArrayList<Line>?
            viewModel.onActiveLinesLoaded(activeLines ?: emptyList())
            // The lines and the flow are set before initView, so the first render already has
            // them.
            applyMarketChannel(ams.market)
            initView()
        } else {
            showErrorScreen()
        }
    }

    /**
     * 1002 is the cancel code; registerLauncher reuses this path when the child activity reports
     * 1002.
     */
    private fun finishCanceled() {
        setResult(1002)
        finish()
    }

    /**
     * The countdown text comes from the "OTP_TIMER" config value formatted by toDisplayText;
     * screen events are routed to handleAction.
     */
    private fun initView() {
        showBaseScreen(
            title = getString(R.string.alsalor_otp_title),
            content = {
                val uiState = viewModel.uiState

                ActiveLinesScreen(
                    activeLinesUiState = uiState,
                    codeInputTimeout = toDisplayText(getConfigValue("OTP_TIMER")),
                    actions = { action: ActiveLinesAction -> handleAction(action) }
                )
            }
        )

        // Fires each time initView runs, which happens on every successful mobile session
        // callback.
        viewModel.trackScreen()
    }

    private fun handleAction(action: ActiveLinesAction) {
        when (action) {
            is ActiveLinesAction.OnSendCodeClicked -> {
                viewModel.trackUiInteraction(getString(R.string.sendCodeButton))
                // A missing contact id becomes an empty string before it is passed on.
                val contactId =
                    intent.getStringExtra(
                        "ar.com.zalvafen.galnorix.view.extras.alsalor.otp.AlsalorOTPActiveLinesActivity.contactIdKey"
                    ).orEmpty()
                // This local shadows the activity's intent; the contact id above was read from the
                // activity's intent first. viewModel.selectedLine is whatever selectLine last
                // stored.
                val intent =
                    AlsalorOTPEnterCodeActivity.createIntent(
                        this,
                        contactId,
                        viewModel.selectedLine,
                        action.getShowSelectLines()
                    )
                launcher.launch(intent)
            }

            is ActiveLinesAction.OnLineSelected -> {
                // Only records the choice; it is read when Send code is clicked.
                viewModel.selectLine(action.lineNumber)
            }
        }
    }

    /**
     * Result codes other than 1001 and 1002 are ignored, so the activity stays open and the user
     * can try again.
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
                        finishCanceled()
                    }
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        registerLauncher()

        // Back tracks the interaction and finishes without calling setResult.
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

    private fun applyMarketChannel(market: String) {
        // Only the exact string "prepago" selects "capro"; any other market, including other
        // spellings, selects "caplan".
        viewModel.setFlow(if (market == "prepago") "capro" else "caplan")
    }

    companion object {

        /**
         * The extra keys must match the ones read in onSessionSuccess and handleAction. The lines
         * are copied into an ArrayList for the extra, and contactId may be null.
         */
        fun createIntent(
            context: Context,
            contactId: String?,
            activeLines: List<Line>
        ): Intent {
            return Intent(context, AlsalorOTPActiveLinesActivity::class.java).apply {
                putExtra(
                    "ar.com.zalvafen.galnorix.view.extras.alsalor.otp.AlsalorOTPActiveLinesActivity.contactIdKey",
                    contactId
                )
                putParcelableArrayListExtra(
                    "ar.com.zalvafen.galnorix.view.extras.alsalor.otp.AlsalorOTPActiveLinesActivity.activeLinesKey",
                    ArrayList(activeLines)
                )
            }
        }
    }
}
