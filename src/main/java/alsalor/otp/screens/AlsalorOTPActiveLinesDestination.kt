/*
 * Navigation targets for the active-lines step: one carries a contact ID with its lines, the other
 * carries only lines.
 */
package alsalor.otp.screens

import ar.com.zalvafen.galnorix.api.model.Line

sealed interface AlsalorOTPActiveLinesDestination {
    data class ToActiveLines(
        val contactId: String,
        val lines: List<Line>
    ) : AlsalorOTPActiveLinesDestination

    data class ToIdleLines(
        val lines: List<Line>
    ) : AlsalorOTPActiveLinesDestination
}
