package ui

/** What the cancellation confirmation asks of its screen: retry, go home, back out, or show the error. */
sealed class CancellationAction {
    data class Retry(val analyticsId: String) : CancellationAction()
    data class Done(val analyticsId: String) : CancellationAction()
    data object Cancel : CancellationAction()
    data class Error(val httpCode: Int, val errorCode: String, val errorMessage: String?) : CancellationAction()
}
