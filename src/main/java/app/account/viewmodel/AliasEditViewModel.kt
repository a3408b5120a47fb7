/*
 * Drives alias editing. updateAliasInput configures the input model, updateInputText edits it and
 * clears any shown error, and showInputError flags an error. saveUserAlias sends the current text
 * and records the outcome as savedResponse. Each change replaces the whole Compose state with a
 * copy. postLogin is lateinit and must be set before saveUserAlias runs.
 */
package app.account.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import account.alias.AliasApi
import analytics2.AnalyticsTracker as EditAliasInteractor
import app.model.InputError
import app.model.PostLogin
import account.details.MyAccountAliasUIModel
import app.viewmodel.BaseViewModel2
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.BasicEmptyResponse
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import ar.com.zalvafen.galnorix.api.model.UpdateAliasResponse
import ar.com.zalvafen.galnorix.api.model.UserAlias
import kotlinx.coroutines.launch

class AliasEditViewModel(
    editAliasInteractor: EditAliasInteractor,
    private val model: AliasApi
) : BaseViewModel2(editAliasInteractor) {

    private val _state = mutableStateOf(MyAccountAliasUIModel())
    val state: MyAccountAliasUIModel
        get() = _state.value

    /**
     * Supplies the service id for the save and the session entries that are updated on success.
     */
    lateinit var postLogin: PostLogin

    /**
     * Sets the name, text, helper text and regex and marks the field required, while the model's
     * current inputError is kept.
     */
    fun updateAliasInput(name: String, regex: Regex, inputText: String, underLineInfoText: String) {
        setState(
            state.copy(
                inputModel = state.inputModel.copy(
                    name = name,
                    textValue = inputText,
                    underlineTextInfo = underLineInfoText,
                    regex = regex,
                    isRequired = true
                )
            )
        )
    }

    fun setState(state: MyAccountAliasUIModel) {
        this._state.value = state
    }

    fun updateInputText(inputText: String) {
        setState(
            state.copy(
                inputModel = state.inputModel.copy(
                    textValue = inputText,
                    inputError = InputError()
                )
            )
        )
    }

    fun saveUserAlias() {
        viewModelScope.launch {
            // Loading is published before the request, and state is read again after the call
            // returns, so input edits made in the meantime survive.
            setState(state.copy(savedResponse = LoadingState<UpdateAliasResponse>(true)))
            val userAlias = UserAlias(alias = state.inputModel.textValue)
            // Each response kind maps to its own savedResponse: success body, business error,
            // network error code and message, or empty.
            when (val response = model.updateAlias(postLogin.currentService.serviceId, userAlias)) {
                is SuccessResponse -> {
                    // The session's entries of this service take the saved alias (ServiceInfo.alias
                    // is its one mutable field); the screen then stores the session again.
                    val serviceId = postLogin.currentService.serviceId
                    (postLogin.services + postLogin.currentService)
                        .filter { it.serviceId == serviceId }
                        .forEach { it.alias = userAlias.alias }
                    setState(state.copy(savedResponse = SuccessState(body = response.body)))
                }

                is ApiError -> setState(
                    state.copy(savedResponse = BusinessErrorResponse<UpdateAliasResponse>(response.error))
                )

                is NetworkErrorResponse -> setState(
                    state.copy(savedResponse = ErrorResponse<UpdateAliasResponse>(response.errorCode, response.errorMessage))
                )

                is ApiEmpty -> setState(
                    state.copy(savedResponse = BasicEmptyResponse<UpdateAliasResponse>())
                )
            }
        }
    }

    fun showInputError(inputError: InputError) {
        setState(
            state.copy(
                inputModel = state.inputModel.copy(inputError = inputError)
            )
        )
    }
}
