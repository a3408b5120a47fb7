package packscreens

/** What the pack payment error screen asks for: continue, retry, close, or report the error shown. */
sealed class PaymentAction {
    object Continue : PaymentAction()
    object Retry : PaymentAction()
    object Close : PaymentAction()
    data class Error(val code: Int, val message: String) : PaymentAction()
}
