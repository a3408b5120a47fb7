/*
 * Screen state holding one nullable UiState value, which is null by default.
 */
package app.autodebit.events

import app.viewmodel.UiState

data class RemoveAutoDebitUIState(
    val dataVoidResponse: UiState<Any?>? = null,
)
