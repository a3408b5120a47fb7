/*
 * Holds the autopay detail edit screen state: service id, saved cards load state, and an autopay
 * data model that starts as a default instance rather than null.
 */
package autopay.screens

import ar.com.zalvafen.galnorix.api.model.SavedCard
import ar.com.zalvafen.galnorix.view.model.AutoPayDataModel
import app.viewmodel.UiState

data class AutoPayDetailEditScreenUIState(
    val serviceId: String = "",
    val savedCardsResponse: UiState<List<SavedCard>>? = null,
    val autoPayDataModel: AutoPayDataModel = AutoPayDataModel()
)
