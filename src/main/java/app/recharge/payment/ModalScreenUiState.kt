/*
 * Screen UI state pairing loading and error flags with modal content from the response model.
 */
package app.recharge.payment

import ar.com.zalvafen.galnorix.api.model.ModalAEMResponse
import ar.com.zalvafen.galnorix.view.model.BaseContent

data class ModalScreenUiState(
    override val loading: Boolean,
    override val error: Boolean,
    override val content: ModalAEMResponse
) : BaseContent<ModalAEMResponse>
