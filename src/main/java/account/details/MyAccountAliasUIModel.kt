/*
 * Holds the alias input and the latest save-request state for the screen.
 */
package account.details

import app.model.InputModel
import app.viewmodel.UiState

data class MyAccountAliasUIModel(
    val inputModel: InputModel = InputModel(),
    var savedResponse: UiState<*>? = null
)
