/*
 * Backs a remember-device choice. The radio button items in RememberDeviceUiState set the
 * saveDevice flag, which loginDevice passes to ForgerockRepository. The result is stored either as
 * success or as an error wrapper. The interactor is only used to track the continue action with
 * the current choice.
 */
package codeentry

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.login.models.ForgerockRepository
import ar.com.zalvafen.login.persistence.ILoginPreferencesRepository
import ar.com.zalvafen.login.viewModel.BaseViewModel
import app.login.ui.RememberDeviceUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.login.analytics.OtpContinueAnalyticsInteractor as RememberDeviceInteractor
import ui.radiobutton.RadioButtonUIModel

class RememberDeviceViewModel(
    private val repository: ForgerockRepository,
    private val interactor: RememberDeviceInteractor,
    private val loginPreferences: ILoginPreferencesRepository,
) : BaseViewModel(interactor) {

    private val state = mutableStateOf(RememberDeviceUiState())

    fun getState(): RememberDeviceUiState = state.value

    private fun setState(newState: RememberDeviceUiState) {
        state.value = newState
    }

    /**
     * Marks only the item at position as selected. saveDevice is true just when that is the first
     * item, so position 0 gives true and position 1 gives false. A position outside the list
     * leaves nothing selected.
     */
    fun selectItem(position: Int) {
        val newRemeberDeviceList = getState().rememberDeviceList.mapIndexed { index, item ->
            item.copy(selected = index == position)
        }
        setState(
            getState().copy(
                saveDevice = newRemeberDeviceList.first().selected,
                rememberDeviceList = newRemeberDeviceList
            )
        )
    }

    /**
     * Returns the data of the selected item, or true when nothing is selected or its data is null.
     */
    fun isRememberSelected(): Boolean {
        val verifiedData = getState().rememberDeviceList.firstOrNull { it.selected }?.data
        return verifiedData ?: true
    }

    /**
     * Non-Exception throwables are rethrown after the loader is hidden. Exceptions set success to
     * false and store the mapped error.
     */
    fun loginDevice() {
        viewModelScope.launch {
            kotlin.runCatching {
                repository.saveDeviceFingerPrint(getState().saveDevice)
                showLoader()
            }.onSuccess {
                hideLoader()
                setState(getState().copy(success = true))
            }.onFailure {
                hideLoader()
                if (it is Exception)
                    setState(
                        getState().copy(
                            success = false,
                            errorWrapper = validateCrossExceptions(it)
                        )
                    )
                else
                    throw it
            }
        }
    }

    fun setFirstUserLogin(user: String) {
        // Fire-and-forget write on the IO dispatcher, always marked as an email identifier.
        viewModelScope.launch(Dispatchers.IO) {
            loginPreferences.setFirstUserLogin(isEmail = true, identifier = user)
        }
    }

    fun setRememberDeviceList(rememberDeviceList: List<RadioButtonUIModel<Boolean>>) {
        setState(getState().copy(rememberDeviceList = rememberDeviceList))
    }

    fun submitRememberDevice() {
        interactor.trackContinue(isRememberSelected())
    }

}
