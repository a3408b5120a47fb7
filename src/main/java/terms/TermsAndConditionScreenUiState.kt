/*
 * Immutable BaseContent screen state that starts loading, with no error and placeholder
 * TermsConditions content.
 */
package terms

import ar.com.zalvafen.galnorix.api.model.TermsConditions
import ar.com.zalvafen.galnorix.view.model.BaseContent

data class TermsAndConditionScreenUiState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: TermsConditions = TermsConditions("", "")
) : BaseContent<TermsConditions>
