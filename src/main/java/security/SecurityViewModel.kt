/*
 * Holds the state of a device-security screen as Compose state. It loads the user's verified
 * devices and security operations at the same time, then derives three things: whether the current
 * device is verified, a history list and a pending list. It also submits callback transactions and
 * turns each response into either a success content model or a TransactionalError. uid and
 * deviceId must be set before fetchAllData runs. The devices, operations and hasError fields are
 * shared between the two concurrent fetches and the later build step.
 */
package security

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.security.device.DeviceSecurityApi
import app.security.screen.TransactionalError
import app.security.screen.SecurityUiState
import app.lansator.SecurityOperationsScreen
import app.viewmodel.BaseViewModel2
import ar.com.zalvafen.galnorix.api.model.CallbackTransactionRequest
import ar.com.zalvafen.galnorix.api.model.OperationState
import ar.com.zalvafen.galnorix.api.model.SecurityOperation
import ar.com.zalvafen.galnorix.api.model.VerifiedDevice
import ar.com.zalvafen.galnorix.view.model.PillModel
import ar.com.zalvafen.galnorix.view.model.SecurityCheckResultUIModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class SecurityViewModel(
    private val model: DeviceSecurityApi,
    private val interactor: SecurityOperationsScreen
) : BaseViewModel2(interactor) {


    /**
     * Either fetch in fetchAllData can set this, and buildSecurityCheckResult copies it into
     * uiState.error, so a failure in one fetch marks the whole result as failed.
     */
    private var hasError = false
    /**
     * Cache of the last successful device fetch; an ApiError or NetworkErrorResponse leaves the
     * previous entries in place.
     */
    private val devices = ArrayList<VerifiedDevice>()
    /**
     * Only operations in a processed state are kept here, including OPERATION_SEND ones.
     */
    private val operations = ArrayList<SecurityOperation>()

    /**
     * uid and deviceId are lateinit, so fetchAllData, buildSecurityCheckResult, getUid or
     * getDeviceId throw UninitializedPropertyAccessException if they run before these are set.
     */
    private lateinit var uid: String
    private lateinit var deviceId: String
    /**
     * fetchAllData overwrites this for every OPERATION_SEND operation, so the last one in response
     * order wins; if there is none, the earlier value stays.
     */
    private var operationId = ""
    private val _uiState = mutableStateOf(SecurityUiState())
    val uiState: SecurityUiState get() = _uiState.value

    /**
     * The history list holds the sorted non-send operations and the pending list holds the send
     * operations in response order. For example, processed ops stamped 20 and 30 plus a send op
     * stamped 10 give history [30, 20] and pending [10].
     */
    private fun buildSecurityCheckResult() {
        val currentState = uiState

        // The device counts as verified only if its deviceId exactly matches one of the fetched
        // devices; an empty devices list yields false.
        val validDevice = devices.any { it.deviceId == deviceId }
        val textOps = operations.sortedWith(TimestampComparator()).filter { !isSendOperation(it.statusId) }
        val imageOps = operations.filter { isSendOperation(it.statusId) }

        val result = SecurityCheckResultUIModel(
            isVerified = validDevice,
            historicalTransactionList = textOps,
            pendingTransactionList = imageOps
        )

        // Clears loading only after both fetches have finished, because fetchAllData calls this
        // after awaitAll.
        _uiState.value = currentState.copy(loading = false, error = hasError, content = result)
    }

    private fun isSendOperation(state: OperationState): Boolean {
        return state == OperationState.OPERATION_SEND
    }

    /**
     * OPERATION_SEND is not among the excluded states, so send operations pass this check and
     * later reach the pending list.
     */
    private fun isProcessedState(state: OperationState): Boolean =
        state != OperationState.OPERATION_CREATED &&
                state != OperationState.OPERATION_SEND_ERROR &&
                state != OperationState.OPERATION_CREATED_ERROR &&
                state != OperationState.OPERATION_ENROLLMENT_ERROR

    /**
     * The response is ignored and uiState is not touched, unlike callbackTransactionState.
     */
    fun postCallbackTransactionOfPendingApproval(callbackTransactionRequest: CallbackTransactionRequest) {
        viewModelScope.launch {
            model.submitCallbackTransaction(callbackTransactionRequest)
        }
    }


    fun resetUiState() {
        // Only transactionalError is cleared; loading, error and content keep their values.
        _uiState.value = _uiState.value.copy(transactionalError = null)
    }

    // Orders operations newest first.
    class TimestampComparator : Comparator<SecurityOperation> {
        override fun compare(o1: SecurityOperation, o2: SecurityOperation): Int {
            // Passing o2 first reverses the natural order, so a timestamp of 30 sorts before 20.
            return compareValues(o2.timeStamp, o1.timeStamp)
        }
    }

    fun setDeviceId(deviceId: String) {
        this.deviceId = deviceId
    }

    fun sendStatusSection(statusSection: String) {
        interactor.trackStatusSection(statusSection)
    }

    fun setOperationId(operationId: String) {
        this.operationId = operationId
    }

    fun selectPill(selectedPill: PillModel) {
        val currentState = uiState
        // A pill is selected only when its pillType equals the chosen one, so if neither type
        // matches, both pills end up deselected.
        _uiState.value = currentState.copy(
            pendingPill = currentState.pendingPill.copy(selected = selectedPill.pillType == currentState.pendingPill.pillType),
            historyPill = currentState.historyPill.copy(selected = selectedPill.pillType == currentState.historyPill.pillType),
        )
    }

    fun setUid(uid: String) {
        this.uid = uid
    }

    fun setLoading(status: Boolean) {
        // Only forwards the flag for tracking; uiState.loading is not changed here.
        interactor.trackOperationResult(status)
    }

    fun showError(code: Int, errorCode: String, cause: String?) {
        // The message is set only while trackAppError runs and is reset to null straight
        // afterwards.
        interactor.setMessage(cause)
        interactor.trackAppError(code, errorCode)
        interactor.setMessage(null)
    }

    fun updateOperations(items: List<SecurityOperation>) {
        val state = uiState
        // The items are not stored in operations; they are only tracked together with the current
        // historyPill.
        interactor.trackOperations(
            items,
            state.historyPill
        )
    }

    fun callbackTransactionState(
        callbackTransactionRequest: CallbackTransactionRequest,
        pendingResponse: Boolean = false
    ) {
        viewModelScope.launch {
            val currentState = uiState
            _uiState.value = currentState.copy(loading = true)

            when (val callbackResponse = model.submitCallbackTransaction(callbackTransactionRequest)) {
                is SuccessResponse -> {
                    // The content is replaced by a fresh model that sets only the two callback
                    // flags, so earlier lists and verification are not carried over.
                    _uiState.value = uiState.copy(
                        loading = false,
                        error = false,
                        content = SecurityCheckResultUIModel(isFromApprovedButton = pendingResponse, isSuccessCallbackTransaction = true)
                    )
                }
                is ApiError -> {
                    // On an API error the previous content is kept and only the error
                    // model is set; the error flag is left unchanged.
                    _uiState.value = uiState.copy(loading = false, transactionalError = TransactionalError(httpCode = 209, errorCode = callbackResponse.error.code))
                }
                is ApiEmpty -> {
                    // An empty response is reported with 204 in both fields.
                    _uiState.value = uiState.copy(loading = false, transactionalError = TransactionalError(httpCode = 204, errorCode = 204))
                }
                is NetworkErrorResponse -> {
                    // The network error code fills both httpCode and errorCode.
                    _uiState.value = uiState.copy(loading = false, transactionalError = TransactionalError(httpCode = (callbackResponse.errorCode), errorCode = (callbackResponse.errorCode) ))
                }
            }
        }
    }

    fun clearSecurityCheck() {
        val currentState = uiState
        // Only content is reset; the devices and operations caches stay filled until the next
        // fetchAllData.
        _uiState.value = currentState.copy(
            content = SecurityCheckResultUIModel(
                isVerified = false,
                historicalTransactionList = emptyList(),
                pendingTransactionList = emptyList()
            ),
        )
    }

    fun fetchAllData() {
        viewModelScope.launch {
            val currentState = uiState
            _uiState.value = currentState.copy(loading = true)
            // Reset before the two fetches start, so only failures from this call are reported.
            hasError = false
            val jobs = listOf(
                async {
                    when (val devicesResponse = model.getVerifiedDevices(uid)) {
                        is SuccessResponse -> {
                            // The list is replaced with the devices from this response, so earlier
                            // entries from a previous fetchAllData are dropped.
                            devices.clear()
                            devices.addAll(devicesResponse.body)
                        }

                        is ApiEmpty -> {
                            devices.clear()
                        }

                        is ApiError -> {
                            // hasError is reset at the start of each fetchAllData, so it reflects
                            // only the current fetch.
                            hasError = true
                        }

                        is NetworkErrorResponse -> {
                            hasError = true
                        }
                    }
                },
                async {
                    // Cleared before the request, so an ApiError or NetworkErrorResponse leaves an
                    // empty list instead of stale operations; devices has no such clear.
                    operations.clear()

                    when (val securityResponse =
                        model.getSecurityOperations(uid)) {
                        is SuccessResponse -> {
                            for (operation in securityResponse.body) {
                                // For example, an OPERATION_CREATED entry is dropped here, while
                                // an OPERATION_SEND entry is kept and also updates operationId.
                                if (isProcessedState(operation.statusId))
                                    operations.add(operation)

                                if (isSendOperation(operation.statusId))
                                    setOperationId(operation.operationId)
                            }

                        }

                        is ApiEmpty -> {
                            operations.clear()
                        }

                        is ApiError -> {
                            hasError = true
                        }

                        is NetworkErrorResponse -> {
                            hasError = true
                        }
                    }
                },
            )

        // Suspends until both fetches complete, so the build sees both lists and hasError from
        // either of them.
        jobs.awaitAll()
        buildSecurityCheckResult()
}
}

    /**
     * Both labels come directly from the interactor.
     */
    fun getHeaderText() = interactor.emptyStateLabel()
    fun getFooterText() = interactor.genericLabel()
    fun getDeviceId() = deviceId
    fun getOperationId() = operationId
    fun getUid() = uid

    /**
     * Sets both lateinit fields in one call, which fetchAllData needs before it runs.
     */
    fun setUserAndDevice(uid: String, deviceId: String) {
        setUid(uid)
        setDeviceId(deviceId)
    }

}
