package packscreens

import androidx.compose.runtime.Composable
import ar.com.zalvafen.galnorix.view.model.getRechargeError
import payments2.ErrorPaymentScreen
import payments2.ScreenEvent

/**
 * The payment error of a pack purchase, shown as the card payment error for its code; the screen's
 * view is reported as an Error action with its title.
 */
@Composable
fun PaymentScreen(errorCode: Int, onAction: (PaymentAction) -> Unit) {
    ErrorPaymentScreen(errorContent = getRechargeError(errorCode)) { event ->
        when (event) {
            ScreenEvent.OnBackPressed -> onAction(PaymentAction.Continue)
            ScreenEvent.OnRetryAction -> onAction(PaymentAction.Retry)
            ScreenEvent.OnCloseAction -> onAction(PaymentAction.Close)
            is ScreenEvent.OnScreenView -> onAction(PaymentAction.Error(event.errorCode, event.title))
        }
    }
}
