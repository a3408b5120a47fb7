/*
 * Defines the actions the one-time-code request screen sends to its handler.
 */
package requestotp

sealed class RequestOtpAction {
    data class OnSendCodeClicked(val element: String) : RequestOtpAction()
}
