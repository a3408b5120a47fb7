package dailyinternet

/** What the daily internet purchase screen asks of its host. */
sealed class DailyInternetPurchaseAction {
    data class TermsClick(val trackingLabel: String) : DailyInternetPurchaseAction()
    data class ActivateClick(val trackingLabel: String) : DailyInternetPurchaseAction()
    data object ActivationSuccess : DailyInternetPurchaseAction()
    data class ActivationError(val httpCode: Int, val errorCode: String, val errorMessage: String?) : DailyInternetPurchaseAction()
}
