/*
 * Keeps a RequestOtpUIState in Compose state and swaps in a copy whenever the detail text, icon or
 * user name is set.
 */
package codeentry

import androidx.compose.runtime.mutableStateOf
import app.login.ui.RequestOtpUIState
import ar.com.zalvafen.login.viewModel.BaseViewModel
import interactors.DetailInteractor

class DetailViewModel(interactor: DetailInteractor) : BaseViewModel(interactor) {

    private val state = mutableStateOf(RequestOtpUIState())

    fun getState(): RequestOtpUIState = state.value

    fun setDetail(detailText: String, icon: Int) {
        // Both fields change in one copy, so readers never see a new text with an old icon.
        setState(getState().copy(detailText = detailText, icon = icon))
    }
    private fun setState(newState: RequestOtpUIState) {
        state.value = newState
    }

    fun setUserName(userName: String) {
        setState(getState().copy(username = userName))
    }
}
