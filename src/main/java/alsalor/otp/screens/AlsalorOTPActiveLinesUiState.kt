/*
 * Screen state: by default there are no lines, the send-code label shows and no timer is running.
 */
package alsalor.otp.screens

import ar.com.zalvafen.galnorix.api.model.Line
import options.CurrencyOption

data class AlsalorOTPActiveLinesUiState(
    val activeLinesList: List<CurrencyOption<Line>> = emptyList(),
    val showEnterCodeButton: Boolean = false,
    val lineWithActiveTimer: String? = null,
)
