/*
 * Loads terms-and-conditions content through TermsDataSource and publishes each request's outcome
 * twice: as UiState values in the terms LiveData and as BasicResponse values in the Compose-backed
 * uiState. Each fetch sets terms to loading, awaits the data source in viewModelScope, then maps
 * success, empty, business-error and network-error responses onto both holders. A success also
 * stores the text that getTermsAndConditions returns. The terms id lives apart from fetching and
 * changes only through setTermsId.
 */
package app.terms

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker as TermsTitleFlow
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.terms2.TermsDataSource
import app.viewmodel.AnalyticsTracker
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.TermsConditions
import kotlinx.coroutines.launch
import terms.TermsAndConditionScreenUiState

class TermsViewModel(
    private val model: TermsDataSource,
    private val termsAndConditionsDarkAnalyticsInteractor: TermsTitleFlow
) : AnalyticsTracker(termsAndConditionsDarkAnalyticsInteractor) {

    /**
     * No fetch writes this, so it stays null until setTermsId is called.
     */
    private var termsId: String? = null
    /**
     * Set by a successful fetch or by a direct call; reading it through getTermsAndConditions
     * before either has run throws UninitializedPropertyAccessException.
     */
    private lateinit var tycText: String
    /**
     * setValue is allowed here because viewModelScope coroutines resume on the main dispatcher.
     */
    private val _terms = MutableLiveData<UiState<TermsConditions>>()
    /**
     * Exposes _terms with its MutableLiveData type; observers see loading, then one result state
     * per fetch.
     */
    val terms get() = _terms
    /**
     * Compose snapshot state, so composables reading uiState recompose on each change. It starts
     * as loading, and no fetch sets it back to loading.
     */
    private val _uiState = mutableStateOf<BasicResponse<TermsAndConditionScreenUiState>>(
        BasicLoading(true)
    )
    var uiState: BasicResponse<TermsAndConditionScreenUiState>
        get() = _uiState.value
        set(value) {
            _uiState.value = value
        }

    /**
     * Each call launches its own coroutine, and both holders are written in the order responses
     * arrive.
     */
    fun fetchTerms(type: String) {
        viewModelScope.launch {
            // Posted before the suspending call so observers see loading while the request runs.
            _terms.setValue(
                LoadingState(
                    isLoading = true
                )
            )
            when (val response = model.fetchTerms(type)) {
                is SuccessResponse<TermsConditions> -> {
                    _terms.setValue(
                        SuccessState<TermsConditions>(
                            response.body
                        )
                    )
                    // Overwrites any earlier text, including one set directly through
                    // setTermsAndConditions.
                    setTermsAndConditions(response.body.termsAndConditions)

                    _uiState.value = BasicSuccessResponse(
                        TermsAndConditionScreenUiState(
                            false,
                            false,
                            response.body
                        )
                    )
                }

                is ApiEmpty -> {
                    _terms.setValue(BasicEmptyResponse())
                    // Empty maps to a distinct state in terms but to a plain error, with no code
                    // or message, in uiState.
                    _uiState.value = BasicErrorResponse()
                }

                is ApiError -> {
                    _terms.setValue(
                        BusinessErrorResponse(
                            businessError = response.businessError
                        )
                    )
                    // The business error's code and message go to uiState, and the whole error
                    // object goes to terms.
                    _uiState.value = BasicErrorResponse(
                        errorCode = response.businessError.code, errorMessage = response.businessError.message
                    )
                }

                is NetworkErrorResponse -> {
                    _terms.setValue(
                        ErrorResponse(
                            errorCode = response.errorCode, errorMessage = response.errorMessage
                        )
                    )
                    _uiState.value = BasicErrorResponse(
                        errorCode = response.errorCode, errorMessage = response.errorMessage
                    )
                }
            }
        }
    }

    /**
     * Same flow as the single-argument fetch, but for a selected plan; on success both store the
     * returned text for getTermsAndConditions.
     */
    fun fetchTerms(type: String, selectedId: String) {
        viewModelScope.launch {
            _terms.setValue(
                LoadingState(
                    isLoading = true
                )
            )
            // Only the data-source call differs from the single-argument fetch; each branch below
            // writes the same states.
            when (val response = model.fetchTermsForPlan(type, selectedId)) {
                is SuccessResponse<TermsConditions> -> {
                    _terms.setValue(
                        SuccessState<TermsConditions>(
                            response.body
                        )
                    )
                    setTermsAndConditions(response.body.termsAndConditions)

                    _uiState.value = BasicSuccessResponse(
                        TermsAndConditionScreenUiState(
                            false,
                            false,
                            response.body
                        )
                    )
                }

                is ApiEmpty -> {
                    _terms.setValue(BasicEmptyResponse())
                    // As above, empty content reaches uiState as an error without details.
                    _uiState.value = BasicErrorResponse()
                }

                is ApiError -> {
                    _terms.setValue(
                        BusinessErrorResponse(
                            businessError = response.businessError
                        )
                    )
                    _uiState.value = BasicErrorResponse(
                        errorCode = response.businessError.code, errorMessage = response.businessError.message
                    )
                }

                is NetworkErrorResponse -> {

                    _terms.setValue(
                        ErrorResponse(
                            errorCode = response.errorCode, errorMessage = response.errorMessage
                        )
                    )
                    // Network failures carry the response's code and message into both holders.
                    _uiState.value = BasicErrorResponse(
                        errorCode = response.errorCode, errorMessage = response.errorMessage
                    )
                }
            }
        }
    }

    fun setTermsId(id: String?) {
        this.termsId = id
    }

    fun getTermsId() = termsId

    /**
     * Also called by both fetches on success, so a later successful fetch replaces a value set
     * here.
     */
    fun setTermsAndConditions(tycText: String) {
        this.tycText = tycText
    }

    /**
     * Returns the last stored text; a failed fetch leaves the earlier text unchanged.
     */
    fun getTermsAndConditions() = tycText

}
