/*
 * Holds the SOS options screen state: loading, error and the option list fulfil BaseContent, while
 * two nullable UiState fields keep separate results. The defaults describe a screen that is
 * loading and has no options.
 */
package app.sos.options

import ar.com.zalvafen.galnorix.api.model.SosAdmitted
import ar.com.zalvafen.galnorix.api.model.SosOptionData
import ar.com.zalvafen.galnorix.view.model.BaseContent
import app.viewmodel.UiState

data class SosOptionsScreenUIState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    val admittedError: UiState<SosAdmitted>? = null,
    val sosOptionError: UiState<List<SosOptionData>>? = null,
    override val content: List<SosOptionData> = emptyList()
) : BaseContent<List<SosOptionData>>
