/*
 * Builds a TransactionalErrorModel whose title, description and button default to the generic
 * error strings.
 */
package app.ui.model

import app.error.TransactionalErrorModel
import app.res.StringResourceIds
import app.viewmodel.UiState

fun create(
	title: Int = StringResourceIds.defaultErrorTitle,
	description: Int = StringResourceIds.defaultErrorDescription,
	button: Int = StringResourceIds.defaultErrorButton,
	subtitle: String? = null,
	serviceTitle: String? = null,
	backButton: Boolean = true,
    uiState: UiState<*>? = null,
	transactionId: String? = null,
	primaryButtonText: String? = null,
	isTransactionalScreen: Boolean = false
): TransactionalErrorModel {
	// Arguments are reordered into the model's positional order; transactionId becomes subFlow and
	// isTransactionalScreen becomes useActionOnBackPress.
	return TransactionalErrorModel(title, description, button,  uiState, backButton, subtitle, serviceTitle, primaryButtonText, subFlow = transactionId, useActionOnBackPress = isTransactionalScreen)
}
