/*
 * Shows the checkout for a Personal Pay payment whose id arrives as an intent extra. Once the
 * session is ready, the Hilt-provided view model is initialized with the session's service id,
 * type and alias plus the payment id. The Compose screen is then shown, and only after that does
 * the countdown start. The screen renders the view model's state and calls back into error or
 * success. Each of those starts the next activity and finishes this one. If the payment id extra
 * is missing, only the generic error is loaded.
 */
package ar.com.zalvafen.galnorix.view.payments.ppay

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import dagger.hilt.android.AndroidEntryPoint
import app.payments.ppay.RedirectPersonalPayCheckoutScreen
import app.res.StringResourceIds
import session.UserSession
import app.viewmodel.BasicResponse
import app.viewmodel.payments.RedirectPersonalPayCheckoutViewModel
import payments2.PaymentPreferences
import payments2.PersonalPayPaymentUIState

@AndroidEntryPoint
class RedirectPersonalPayCheckoutActivity : Hilt_RedirectPersonalPayCheckoutActivity() {

    private val checkoutViewModel: RedirectPersonalPayCheckoutViewModel by viewModels()

    companion object {

        // Built from the class's qualified name so the key stays distinct from other activities'
        // extras.
        private val PAYMENT_ID_EXTRA = RedirectPersonalPayCheckoutActivity::class.qualifiedName + ".paymentId"

        fun createIntent(context: Context, paymentId: String): Intent =
            Intent(context, RedirectPersonalPayCheckoutActivity::class.java).apply {
                putExtra(PAYMENT_ID_EXTRA, paymentId)
            }
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        val paymentId = intent.getStringExtra(PAYMENT_ID_EXTRA)
        if (paymentId != null) {
            checkoutViewModel.initialize(
                serviceId = currentSession.serviceInfo.serviceId,
                serviceType = currentSession.serviceInfo.type,
                alias = currentSession.serviceInfo.alias,
                paymentId = paymentId)

            title = getString(StringResourceIds.checkoutTitle)
            showBaseScreen {
                RenderContent()
            }

            checkoutViewModel.startCountDown()
        } else {
            loadGenericError()
        }
    }

    override val viewModel: RedirectPersonalPayCheckoutViewModel get() = checkoutViewModel

    @Composable
    private fun RenderContent() {
        val uiState: BasicResponse<PersonalPayPaymentUIState> = checkoutViewModel.state
        RedirectPersonalPayCheckoutScreen(
            personalPayResponse = uiState,
            errorAction = { showCheckoutErrorScreen() },
            successAction = { preferences -> preferences?.let { showSuccessScreen(it) } }
        )
    }

    fun showCheckoutErrorScreen() {
        // Started without waiting for a result. The flag marks the error screen as reached from
        // the deep link rather than from the redirect.
        startActivity(RedirectPersonalPayErrorActivity.createIntent(this, isFromDeepLink = true))
        finish()
    }

    fun showSuccessScreen(paymentPreferences: PaymentPreferences) {
        // The transaction id is read from the view model at the moment of success, not when the
        // activity starts.
        startActivity(RedirectPersonalPaySuccessActivity.createIntent(this, paymentPreferences, checkoutViewModel.transactionId))
        finish()
    }
}
