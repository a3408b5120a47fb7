package account.details

import app.model.InputModel

sealed class AliasAction {
    data object OnErrorMyAccountAlias : AliasAction()

    data object OnSuccessMyAccountAlias : AliasAction()

    data class OnTextInputChange(val textInput: String) : AliasAction()

    data class OnSaveAliasButtonClick(val inputModel: InputModel, val buttonName: String) :
        AliasAction()

    data class OnCancelButtonClick(val buttonName: String) : AliasAction()

    /**
     * message holds a resource id to resolve, not display text.
     */
    data class OnShowAliasError(val message: Int) : AliasAction()
}
