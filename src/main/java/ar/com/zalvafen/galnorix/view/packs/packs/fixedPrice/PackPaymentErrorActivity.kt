/*
 * Shows a pack payment error screen and reports the user's choice back to the launching activity
 * through the activity result. Callers build the launch Intent with createIntent. onSessionSuccess
 * first copies the flow, sub-flow and new-card flag into the view model, then renders
 * PaymentScreen with the error code. Screen actions return through handleAction to
 * showErrorResult, which tracks the interaction and finishes with result code 2, or, for an error
 * action, updates and notifies the view model and stays open. Back does not return a result: it
 * tracks, opens the main screen and finishes.
 */
package ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice

import paymenterror.PaymentErrorViewModel
import errordetails.ErrorDetails
import packscreens.PaymentAction
import packscreens.PaymentScreen
import common.ViewModelFactory
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.main.MainActivity
import androidx.lifecycle.ViewModelProvider
import android.content.Context
import android.content.Intent
import res.R
import session.Session

class PackPaymentErrorActivity : WhiteBaseActivity() {

    companion object{

        /**
         * Public, unlike the other keys, because the same key also carries the code in the result
         * Intent set by showErrorResult; the qualified-name prefix keeps these keys apart from
         * other extras.
         */
        val ERROR_CODE_EXTRA: String = PackPaymentErrorActivity::class.qualifiedName + ".errorCode"
        private val ERROR_MESSAGE_EXTRA: String = PackPaymentErrorActivity::class.qualifiedName + ".errorMessage"
        private val FLOW_EXTRA : String = PackPaymentErrorActivity::class.qualifiedName + ".flow"
        private val SUB_FLOW_EXTRA : String = PackPaymentErrorActivity::class.qualifiedName + ".subFlow"
        private val IS_ADDING_NEW_CARD_EXTRA : String = PackPaymentErrorActivity::class.qualifiedName + ".isAddingNewCard"

        private fun createViewModel(activity: PackPaymentErrorActivity): PaymentErrorViewModel {
            val viewModelFactory = ViewModelFactory { createInitialViewModel() }
            return ViewModelProvider(
                activity,
                viewModelFactory
            )[PaymentErrorViewModel::class.java]

        }

        private fun createInitialViewModel(): PaymentErrorViewModel {
            // Starts with an empty message; the real one is set later by updateErrorMessage when
            // an error action arrives.
            val initialState = ErrorDetails("")
            return PaymentErrorViewModel(initialState)
        }
        /**
         * Finishing after starting the main screen keeps this error screen off the back stack.
         */
        private fun goToMain(activity: PackPaymentErrorActivity) {
            with(activity){
                viewModel.trackUiInteraction(getString(R.string.payment_error_home_tracking))
                startActivity(MainActivity.buildIntent(this))
                finish()
            }
        }

        private fun handleAction(activity: PackPaymentErrorActivity, action: PaymentAction) {
            activity.showErrorResult(action)
        }

        /**
         * A null errorCode stores no usable Int, so onSessionSuccess reads it back as 0.
         */
        fun createIntent(
            context: Context,
            errorCode: Int?,
            errorMessage: String?,
            flow: String? = null,
            subFlow: String? = null,
            isAddingNewCard: Boolean = false
        ) : Intent {
            return Intent(context, PackPaymentErrorActivity::class.java).apply {
                putExtra(ERROR_CODE_EXTRA, errorCode)
                putExtra(ERROR_MESSAGE_EXTRA, errorMessage)
                putExtra(FLOW_EXTRA, flow)
                putExtra(SUB_FLOW_EXTRA, subFlow)
                putExtra(IS_ADDING_NEW_CARD_EXTRA, isAddingNewCard)
            }
        }

    }

    override val viewModel: PaymentErrorViewModel by lazy {
        createViewModel(this)
    }

    /**
     * Back sends the user home instead of returning a result to the caller.
     */
    override val backAction: () -> Unit = { goToMain(this) }

    override fun onSessionSuccess(currentSession: Session) {
        loadIntentExtras()
        // The elvis branch runs only when the activity has no Intent; with one, the screen is
        // shown and the generic error is not loaded.
        intent?.also {
            val errorCode = it.getIntExtra(ERROR_CODE_EXTRA, 0)
            startBaseScreen(
                showBackButton = false,
                onBackClick = { onBackPressedDispatcher.onBackPressed() }
            ){

                PaymentScreen(
                    errorCode = errorCode,
                    onAction = { handleAction(this, it) },
                )
            }
        }?: loadGenericError()
    }

    /**
     * Continue, Retry and Close all use result code 2 and differ only in the code extra. Continue
     * sends 452, Retry sends 451, and Close sends no data Intent at all.
     */
    fun showErrorResult(action: PaymentAction) {
        when (action) {
            PaymentAction.Continue -> {
                viewModel.trackUiInteraction(getString(R.string.payment_error_continue_tracking))
                val intent = Intent()
                intent.putExtra(ERROR_CODE_EXTRA, 452)
                setResult(2, intent)
                finish()
            }
            PaymentAction.Retry -> {
                viewModel.trackUiInteraction(getString(R.string.payment_error_retry_tracking))
                val intent = Intent()
                intent.putExtra(ERROR_CODE_EXTRA, 451)
                setResult(2, intent)
                finish()
            }
            PaymentAction.Close -> {
                viewModel.trackUiInteraction(getString(R.string.payment_error_close_tracking))
                setResult(2)
                finish()
            }
            is PaymentAction.Error -> {
                // Codes 450 to 452 are reported as 209
                val errorCode = when (action.code) {
                    // For example, action code 451 is sent as 209 with 451 kept in the following
                    // argument, while 500 is sent as 500 in both.
                    450, 451, 452 -> 209
                    else -> action.code
                }

                // The screen is not finished here, so the user stays on the error screen after it
                // is notified.
                viewModel.updateErrorMessage(action.message)
                // The message is passed twice, followed by the mapped and raw codes and the
                // message from the launch Intent, or an empty string when none was given.
                viewModel.notifyError(
                    action.message,
                    action.message,
                    errorCode,
                    action.code,
                    intent.getStringExtra(ERROR_MESSAGE_EXTRA).orEmpty(),
                )
            }
        }
    }

    /**
     * Runs first in onSessionSuccess so the view model holds flow data before any action is
     * tracked. The sub-flow becomes empty when absent, while the flow stays nullable.
     */
    fun loadIntentExtras(){
        viewModel.updateFlow(intent.getStringExtra(FLOW_EXTRA))
        viewModel.updateSubFlow(intent.getStringExtra(SUB_FLOW_EXTRA).orEmpty())
        viewModel.updateIsAddingNewCard(intent.getBooleanExtra(IS_ADDING_NEW_CARD_EXTRA, false))
    }
}
