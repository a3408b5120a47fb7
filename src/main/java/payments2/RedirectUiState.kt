/*
 * Has the same loading, error and content shape, for SuccessRedirectPersonalPay, and starts
 * loading with default content.
 */
package payments2

import ar.com.zalvafen.galnorix.view.model.BaseContent

data class RedirectUiState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: SuccessRedirectPersonalPay = SuccessRedirectPersonalPay(),
) : BaseContent<SuccessRedirectPersonalPay> {
    /**
     * Replaces the generated data class text with its own label.
     */
    override fun toString(): String {
        return "RedirectPersonalPayUIState(loading=$loading, error=$error, content=$content)"
    }
}
