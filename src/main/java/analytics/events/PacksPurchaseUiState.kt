/*
 * Immutable loading, error and prepaid pack detail state; content has no default, so it must
 * always be supplied.
 */
package analytics.events

import ar.com.zalvafen.galnorix.api.model.PackDetailPrepaid
import ar.com.zalvafen.galnorix.view.model.BaseContent

data class PacksPurchaseUiState(
    override val loading: Boolean = false,
    override val error: Boolean = false,
    override val content: PackDetailPrepaid,
) : BaseContent<PackDetailPrepaid>
