/*
 * Loads the user's policy status from PolicyStatusApi and publishes it as UiState through
 * LiveData, with a separate boolean flag for a loading indicator. There are two independent
 * pipelines: checkIfUserAcceptedPrivacyPolicy fills the per-section PrivacyPolicyStatus stream,
 * and checkIfUserAcceptedPrivacyPolicyV2 fills the PolicyStatusResponse stream. Callers observe
 * these streams through the read-only getters. Only showLoading and hideLoading change the loading
 * flag, so neither fetch touches it.
 */
package app.privacypolicy.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.PolicyStatusResponse
import ar.com.zalvafen.galnorix.api.model.PrivacyPolicyStatus
import kotlinx.coroutines.launch
import app.privacy.PolicyStatusApi
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState

class PrivacyPolicyModuleViewModel(private val model: PolicyStatusApi) :
    ViewModel() {

    // Whether the loading indicator should be shown
    private val loadingFlag = MutableLiveData(false)
    private val privacyStatusLiveData = MutableLiveData<UiState<PrivacyPolicyStatus>>()
    private val policyResponseLiveData = MutableLiveData<UiState<PolicyStatusResponse>>()

    /**
     * Publishes LoadingState(true) synchronously before launching. It then replaces that with the
     * state matching the response type: a business error, an empty result, a network error
     * carrying code and message, or success carrying the body.
     */
    fun checkIfUserAcceptedPrivacyPolicy(section: String) {
        privacyStatusLiveData.value = LoadingState(true)

        viewModelScope.launch {
            when (val response = model.getPrivacyPolicyStatus(section)) {
                is ApiError -> {
                    privacyStatusLiveData.value = BusinessErrorResponse(response.error)
                }

                is ApiEmpty -> {
                    privacyStatusLiveData.value = BasicEmptyResponse()
                }

                is NetworkErrorResponse -> {
                    privacyStatusLiveData.value = ErrorResponse(response.errorCode, response.errorMessage)
                }

                is SuccessResponse -> {
                    privacyStatusLiveData.value = SuccessState(response.body)
                }
            }
        }
    }

    /**
     * Uses the same mapping as checkIfUserAcceptedPrivacyPolicy, but takes no section argument and
     * writes into the PolicyStatusResponse stream.
     */
    fun checkIfUserAcceptedPrivacyPolicyV2() {
        policyResponseLiveData.value = LoadingState(true)

        viewModelScope.launch {
            when (val response = model.getPolicyStatusResponse()) {
                is ApiError -> {
                    policyResponseLiveData.value = BusinessErrorResponse(response.error)
                }

                is ApiEmpty -> {
                    policyResponseLiveData.value = BasicEmptyResponse()
                }

                is NetworkErrorResponse -> {
                    policyResponseLiveData.value = ErrorResponse(response.errorCode, response.errorMessage)
                }

                is SuccessResponse -> {
                    policyResponseLiveData.value = SuccessState(response.body)
                }
            }
        }
    }

    fun hideLoading() {
        loadingFlag.value = false
    }

    /**
     * Returned as LiveData, so observers cannot set values and only this class writes to the
     * streams.
     */
    fun getPrivacyStatusLiveData(): LiveData<UiState<PrivacyPolicyStatus>> = privacyStatusLiveData

    fun getPolicyResponseLiveData(): LiveData<UiState<PolicyStatusResponse>> = policyResponseLiveData

    fun getLoadingFlag(): LiveData<Boolean> = loadingFlag

    fun showLoading() {
        loadingFlag.value = true
    }
}
