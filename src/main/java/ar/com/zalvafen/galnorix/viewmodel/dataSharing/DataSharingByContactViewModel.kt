/*
 * Checks whether a phone line can receive shared data and publishes the result.
 * validateLineNumberReceiver posts a loading state, calls DataSharingRepository.validateReceiver
 * in a coroutine and maps each result type to a Resource. receiverLineNumber and receiverName are
 * only stored here, for callers to carry between steps.
 */
package ar.com.zalvafen.galnorix.viewmodel.dataSharing

import ar.com.zalvafen.galnorix.api.model.ValidateDataSharingReceiver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ar.com.zalvafen.galnorix.api.service.ServiceHttpError as ResultError
import ar.com.zalvafen.galnorix.api.service.ServiceFailure as ResultException
import ar.com.zalvafen.galnorix.api.service.ServiceEmpty as ResultEmpty
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess as ResultSuccess
import ar.com.zalvafen.galnorix.api.service.datasharing.DataSharingRepository
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.Resource
import app.core.common.base.state.SuccessState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class DataSharingByContactViewModel(
    private val model: DataSharingRepository
) : ViewModel(), CoroutineScope {

    /**
     * With no dispatcher set, coroutines launch on Dispatchers.Default, and the SupervisorJob
     * keeps sibling calls independent.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob()

    val receiverValidation: MutableLiveData<Resource<ValidateDataSharingReceiver>> = MutableLiveData()
    /**
     * Reading either lateinit before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var receiverLineNumber: String
    lateinit var receiverName: String

    fun validateLineNumberReceiver(lineNumber: String) {
        launch {
            // postValue suits the background thread; posts arriving before the main thread runs
            // can collapse so only the latest is seen.
            receiverValidation.postValue(LoadingState(true))

            when (val result = model.validateReceiver(lineNumber)) {
                is ResultEmpty -> {
                    receiverValidation.postValue(FailureState())
                }
                is ResultSuccess -> {
                    // The cast expects the success payload to be a ValidateDataSharingReceiver.
                    receiverValidation.postValue(SuccessState(result.data as ValidateDataSharingReceiver))
                }
                is ResultError -> {
                    // HTTP errors map to IdleState with the message, so observers can tell them
                    // from empty results (FailureState) and exceptions (ErrorState).
                    receiverValidation.postValue(IdleState(result.message))
                }
                is ResultException -> {
                    receiverValidation.postValue(ErrorState(result.exception, result.exception.message))
                }
            }
        }
    }
}
