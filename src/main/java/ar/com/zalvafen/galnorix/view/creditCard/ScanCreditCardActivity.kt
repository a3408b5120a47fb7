/*
 * Shows the camera card scanner and returns the scanned number and expiry date to the activity
 * that launched it. The launcher supplies a header title and a flow through newIntent.
 * onSessionBlocked requires the title, sets the analytics context and composes CardScannerScreen.
 * Scanner events go through handleEvent: a scan result finishes with RESULT_FIRST_USER and both
 * values as extras, a type-information event finishes without a result, and dialog events are only
 * tracked. The camera permission is requested when the screen first composes, and a refusal
 * disables the scanner through a Compose state.
 */
package ar.com.zalvafen.galnorix.view.creditCard

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import app.viewmodel.BaseViewModelFactory
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import card.scanner.CardScanEvent
import card.scanner.CardScannerScreen
import app.cardentry.analytics.CardScanDialogScreen
import app.lifecycle.PermissionHelper
import session.UserSession
import app.creditcard.viewmodel.ScanViewModel

class ScanCreditCardActivity: LightBaseActivity() {

    companion object {
        const val EXTRA_CREDIT_CARD_NUMBER = "ar.com.zalvafen.galnorix.view.creditCard.ScanCreditCardActivity.CREDIT_CARD_NUMBER"
        const val EXTRA_CREDIT_CARD_EXPIRY_DATE = "ar.com.zalvafen.galnorix.view.creditCard.ScanCreditCardActivity.CREDIT_CARD_EXPIRY_DATE"
        const private val EXTRA_HEADER_TITLE = "ar.com.zalvafen.galnorix.view.creditCard.ScanCreditCardActivity.HEADER_TITLE"
        const private val EXTRA_FLOW = "ar.com.zalvafen.galnorix.view.creditCard.ScanCreditCardActivity.FLOW"

        fun newIntent(context: Context, headerTitle: String, flow: String): Intent {
            return Intent(context, ScanCreditCardActivity::class.java).apply {
                putExtra(EXTRA_HEADER_TITLE, headerTitle)
                putExtra(EXTRA_FLOW, flow)
            }
        }
    }

    /**
     * Obtained through ViewModelProvider with a factory, so the same ScanViewModel is kept across
     * configuration changes.
     */
    override val viewModel: ScanViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { ScanViewModel(CardScanDialogScreen()) })
            .get(ScanViewModel::class.java)
    }

    /** Set when the user refuses the camera; the scanner is then shown disabled. */
    private val isCameraPermissionDenied = mutableStateOf(false)

    override fun onSessionBlocked(currentSession: UserSession) {

        val headerTitle = intent.getStringExtra(EXTRA_HEADER_TITLE)

        // The title is required; a missing flow is replaced with an empty string.
        if (headerTitle != null) {
            viewModel.setScreenName(headerTitle)
            viewModel.setFlow(intent.getStringExtra(EXTRA_FLOW) ?: String())
            initView(headerTitle)
        } else {
            showGenericError()
        }
    }

    private fun initView(headerTitle: String){
        showBaseScreen(
            title = headerTitle,
            content = {
                CardScannerScreen(enabled = !isCameraPermissionDenied.value) {
                    handleEvent(it)
                }

                LaunchedEffect(Unit) {
                    requestCameraPermission()
                }
            }
        )

        viewModel.trackScreen()
    }

    private fun handleEvent(event: CardScanEvent){
        // Dialog titles and actions arrive as string resource ids and are resolved before
        // tracking.
        when (event){
            is CardScanEvent.OnCardScanResult -> returnResult(event.cardNumber, event.expiryDate)
            is CardScanEvent.OnCardScanTypeInformation -> finish()
            is CardScanEvent.OnTrackScanDialog -> viewModel.trackError(getString(event.dialogTitle))
            is CardScanEvent.OnTrackScanDialogAction ->
                viewModel.trackEvent(getString(event.dialogTitle), getString(event.action))
        }
    }

    /**
     * RESULT_FIRST_USER is the only code CardActivity's scan launcher acts on, and the extra keys
     * must match what it reads.
     */
    private fun returnResult(cardNumber: String, expiryDate: String){
        val intent = Intent().apply {
            putExtra(EXTRA_CREDIT_CARD_NUMBER, cardNumber)
            putExtra(EXTRA_CREDIT_CARD_EXPIRY_DATE, expiryDate)
        }
        setResult(Activity.RESULT_FIRST_USER, intent)
        finish()

    }

    private fun requestCameraPermission(){
        // The callback only sets the refused flag; nothing in this activity sets it back to false.
        PermissionHelper.requestCameraPermission(this) { isCameraPermissionDenied.value = true }
    }
}
