/*
 * Holds the autopay purchase confirmation screen state: service id, optional autopay data and
 * purchase response state, defaulting to empty or null.
 */
package autopay.screens

import ar.com.zalvafen.galnorix.api.model.AutoPayResponse
import ar.com.zalvafen.galnorix.view.model.AutoPayDataModel
import app.viewmodel.UiState

data class AutoPayConfirmPurchaseUIState(
    val serviceId: String = "",
    val autoPayDataModel: AutoPayDataModel? = null,
    val autoPayResponse: UiState<AutoPayResponse>? = null,
)
