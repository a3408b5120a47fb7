/*
 * Loads the privacy policy text and acceptance status for the security-and-permissions screen and
 * publishes them as UiState through Compose state. Results build up in a private
 * PrivacyPolicyUiState snapshot: each successful call copies one field into it, then republishes
 * it wrapped in SuccessState, so neither loader overwrites the other's field in the snapshot.
 */
package unnamed

import analytics2.DefaultRepository
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.PrivacyPolicyUiState
import kotlinx.coroutines.launch
import app.privacy.PolicyStatusApi
import app.privacy.PrivacyPolicyModel
import app.api.response.SuccessResponse
import app.viewmodel.BaseViewModel2
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState

class SecurityAndPermissionsViewModel(
    private val privacyPolicyStatusModel: PolicyStatusApi,
    private val privacyPolicyModel: PrivacyPolicyModel,
    private val interactor: DefaultRepository
) : BaseViewModel2(interactor) {

    /**
     * Compose reads this through getUiStateFlow; it starts in LoadingState, so the screen shows
     * loading until a call finishes.
     */
    private val uiStateFlow: MutableState<UiState<PrivacyPolicyUiState>> = mutableStateOf(LoadingState(true))
    private var uiState: PrivacyPolicyUiState = PrivacyPolicyUiState()
    private var currentSection: String = ""

    fun getUiStateFlow(): UiState<PrivacyPolicyUiState> {
        return uiStateFlow.value
    }

    fun setUiStateFlow(uiState: UiState<PrivacyPolicyUiState>) {
        this.uiStateFlow.value = uiState
    }

    fun getUiState(): PrivacyPolicyUiState {
        return uiState
    }

    fun setCurrentSection(section: String) {
        this.currentSection = section
    }

    fun checkIfUserAcceptedPrivacyPolicy(section: String) {
        viewModelScope.launch {
            val response = privacyPolicyStatusModel.getPrivacyPolicyStatus(
                section = section,
            )
            if (response is SuccessResponse) {
                uiState = getUiState().copy(
                    isPrivacyPolicyAccepted = response.body.isPrivacyPolicyAccepted
                )
                setUiStateFlow(SuccessState(getUiState()))
            } else {
                // On failure this publishes a default state instead of the snapshot, so loaded
                // policy text is not shown, while the stored snapshot stays unchanged for later
                // calls.
                setUiStateFlow(SuccessState(PrivacyPolicyUiState()))
            }
        }
    }


    fun getPrivacyPolicy() {
        viewModelScope.launch {
            // Only this loader switches back to loading; the status check keeps showing the
            // current state until it finishes.
            setUiStateFlow(LoadingState(true))
            val response = privacyPolicyModel.getPrivacyPolicy()
            if (response is SuccessResponse) {
                // Only the first item's html is used, so the response must contain at least one
                // item.
                uiState = getUiState().copy(
                    privacyPolicyText = response.body
                        .privacyPolitics
                        .items[0]
                        .privacyPolicy
                        .html)
                setUiStateFlow(SuccessState(getUiState()))
            } else {
                setUiStateFlow(SuccessState(getUiState()))
            }
        }

    }
}
