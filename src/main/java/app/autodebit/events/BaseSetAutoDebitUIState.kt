/*
 * Holds one optional response; the null default makes the screen draw its content.
 */
package app.autodebit.events

import ar.com.zalvafen.galnorix.api.model.DataVoidResponse
import app.viewmodel.UiState

data class BaseSetAutoDebitUIState (
    val dataVoidResponse: UiState<DataVoidResponse>? = null
)
