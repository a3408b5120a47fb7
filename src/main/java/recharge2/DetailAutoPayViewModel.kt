/*
 * Validates a line for scheduled automatic recharges, then loads its auto pay details, keeping
 * both in Compose state and sending screen events to analytics. postAutoPayValidate is the entry
 * point: for prepaid lines it posts a validation request, records acceptance in a plain flag, then
 * starts the private detail load. Other payment types only hide the loader. Failures from either
 * request are written to the detail state, so the screen watches a single state for errors. Both
 * requests run in viewModelScope and are cancelled with the view model.
 */
package recharge2

import app.recharge.analytics.ScheduledRechargeCancelScreen
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import ar.com.zalvafen.galnorix.api.model.AutoPayDetailResponse
import ar.com.zalvafen.galnorix.api.model.AutoPayStatus
import ar.com.zalvafen.galnorix.api.model.AutoPayValidateResponse
import ar.com.zalvafen.galnorix.api.model.AutoPayValidateStatus
import ar.com.zalvafen.galnorix.api.model.fillAutoPayValidateRequest
import app.payment5.AutoPayDataSource
import kotlinx.coroutines.launch
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState

class DetailAutoPayViewModel(
    private val model: AutoPayDataSource,
    private val interactor: ScheduledRechargeCancelScreen
) : BaseViewModel2(
    baseAnalyticsInteractor = interactor
) {

    /**
     * Starts as loading; a successful detail load or a failed validation or detail request
     * replaces it.
     */
    private val detailState: MutableState<UiState<List<AutoPayDetailResponse>>> =
        mutableStateOf(LoadingState(true))

    private val validateState: MutableState<UiState<AutoPayValidateResponse>> =
        mutableStateOf(LoadingState(true))

    fun getDetailState(): UiState<List<AutoPayDetailResponse>> {
        return detailState.value
    }

    /**
     * Only the "prepago" payment type is handled. For any other value nothing is requested and
     * detailState keeps its previous value.
     */
    private fun getAutoPayRechargeDetail(lineNumber: String, paymentType: String?) {
        viewModelScope.launch {
            when (paymentType) {
                "prepago" -> {
                    when (val response = model.getAutoPayDetails(lineNumber)) {
                        is SuccessResponse -> {
                            setDetailState(SuccessState(body = response.body))

                            // Only the first entry decides whether the cancel event is sent. An
                            // empty list gives null, so nothing is tracked.
                            val autoPayData = response.body.getOrNull(0)
                            if (autoPayData?.status == AutoPayStatus.CANCELLED) {
                                interactor.trackCancel()
                            }

                        }

                        is ApiError -> {
                            setDetailState(BusinessErrorResponse(businessError = response.error))
                        }

                        is ApiEmpty -> {
                            setDetailState(BasicEmptyResponse())
                        }

                        is NetworkErrorResponse -> {
                            setDetailState(
                                ErrorResponse(
                                    response.errorCode,
                                    response.errorMessage
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    fun getInteractor(): ScheduledRechargeCancelScreen {
        return interactor
    }

    fun setAutoPayEnabled(isEnabled: Boolean) {
        interactor.trackPackToggle(isEnabled)
    }

    /**
     * This is not Compose state, so changing it does not trigger recomposition and readers must
     * call isAutoPayAccepted. postAutoPayValidate only ever sets it to true.
     */
    private var autoPayAccepted = false

    fun isAutoPayAccepted(): Boolean {
        return autoPayAccepted
    }

    fun postAutoPayValidate(lineNumber: String, paymentType: String?) {
        viewModelScope.launch {
            when (paymentType) {
                "prepago" -> {
                    val request = fillAutoPayValidateRequest()
                    val response = model.validateAutoPay(lineNumber, request)
                    when (response) {
                        is SuccessResponse -> {
                            // Any status other than ACCEPTED leaves the flag as it was, yet the
                            // detail load and the validate state still go ahead.
                            if (response.body.status == AutoPayValidateStatus.ACCEPTED) {
                                setAutoPayAccepted(true)
                            }
                            // Starts the detail load in its own coroutine, so setValidateState
                            // does not wait for the details to arrive.
                            getAutoPayRechargeDetail(lineNumber, paymentType)
                            setValidateState(SuccessState(body = response.body))
                        }

                        is ApiError -> {
                            // Validation failures are written to the detail state rather than the
                            // validate state, so the screen sees them through getDetailState.
                            setDetailState(BusinessErrorResponse(businessError = response.error))
                        }

                        is ApiEmpty -> {
                            setDetailState(BasicEmptyResponse())
                        }

                        is NetworkErrorResponse -> {
                            setDetailState(
                                ErrorResponse(
                                    response.errorCode,
                                    response.errorMessage
                                )
                            )
                        }
                    }
                }

                else -> {
                    // No request is made for payment types other than "prepago"; only hideLoader
                    // is called.
                    hideLoader()
                }
            }
        }
    }

    fun setDetailState(value: UiState<List<AutoPayDetailResponse>>) {
        detailState.value = value
    }

    private fun setValidateState(value: UiState<AutoPayValidateResponse>) {
        validateState.value = value
    }

    fun setAutoPayAccepted(value: Boolean) {
        autoPayAccepted = value
    }

    fun navigateBack() {
        interactor.trackBackClick()
    }

    fun showErrorMessage(message: String) {
        interactor.trackMessage(message)
    }



}
