/*
 * Events a screen can send, each carrying a PIN, PUK, banner message or shared code.
 */
package mysim.screens

sealed class ScreenEvent {
    data class OnCopyPIN(val pin: String) : ScreenEvent()

    data class OnCopyPUK(val puk: String) : ScreenEvent()

    data class OnBannerImpression(val message: String) : ScreenEvent()

    data class ShareButton(val code: String) : ScreenEvent()
}
