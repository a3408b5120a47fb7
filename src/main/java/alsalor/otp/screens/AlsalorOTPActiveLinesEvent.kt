/*
 * Events for the active-lines step: active lines with their contact ID, idle lines, a failed lines
 * fetch, and a start click that carries a string.
 */
package alsalor.otp.screens

import ar.com.zalvafen.galnorix.api.model.Line

sealed class AlsalorOTPActiveLinesEvent {
    data class OnOTPActiveLines(
        val contactId: String,
        val lines: List<Line>,
    ) : AlsalorOTPActiveLinesEvent()

    data class OnOTPIdleLines(
        val lines: List<Line>,
    ) : AlsalorOTPActiveLinesEvent()

    data object OnGetActiveLinesError : AlsalorOTPActiveLinesEvent()

    data class OnStartButtonClicked(val element: String) : AlsalorOTPActiveLinesEvent()


}
