/*
 * Holds the CBU input model and whether the add button is enabled.
 */
package app.autodebit.events

import app.model.InputModel

data class AddCbuUiState(
    var cbuInputModel: InputModel = InputModel(),
    val isButtonEnabled: Boolean = false
)
