package app.sos.event

import app.sos.options.SosOptionsScreenUIState

/**
 * What the SOS options screen reports: a failed admission check, or the option the user tapped
 * (by its title).
 */
sealed class SosOptionsEvent {

    data class AdmittedError(val state: SosOptionsScreenUIState) : SosOptionsEvent()

    data class RechargeOptionClick(val title: String) : SosOptionsEvent()

    data class PackOptionClick(val title: String) : SosOptionsEvent()
}
