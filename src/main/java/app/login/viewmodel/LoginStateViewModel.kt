package app.login.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.viewmodel.AnalyticsTracker
import interactors.LoginStateInteractor

/**
 * ViewModel holding a boolean flag as observable state.
 * The injected [LoginStateInteractor] is passed on to [AnalyticsTracker].
 */
class LoginStateViewModel(
    interactor: LoginStateInteractor
) : AnalyticsTracker(interactor) {
    /**
     * Backed by Compose state, so composables that read getFlagState() recompose when it changes;
     * starts as false.
     */
    private val _flagState: MutableState<Boolean> = mutableStateOf(false)
    fun getFlagState(): Boolean {
        return _flagState.value
    }
    fun setFlagState(value: Boolean) {
        _flagState.value = value
    }
    fun updateFlagState(value: Boolean) {
        setFlagState(value)
    }
}
