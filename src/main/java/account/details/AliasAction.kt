/*
 * Sealed set of actions for editing an account alias, so a when over it can cover every case
 * without an else branch.
 */
package account.details

import app.model.InputModel

sealed class AliasAction {
    data object ErrorMyAccountAlias : AliasAction()

    data object SuccessMyAccountAlias : AliasAction()

    data class TextInputChange(val textInput: String) : AliasAction()

    data class SaveAliasButtonClick(val inputModel: InputModel, val buttonName: String) :
        AliasAction()

    data class CancelButtonClick(val buttonName: String) : AliasAction()

    data class ShowAliasError(val message: Int) : AliasAction()
}
