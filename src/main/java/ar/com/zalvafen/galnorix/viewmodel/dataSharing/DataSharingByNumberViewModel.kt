/*
 * Validates a receiver line number and exposes the outcome through receiverValidation.
 * validateLineNumberReceiver posts a loading state first, then awaits
 * DataSharingRepository.validateReceiver inside a coroutine and posts a Resource matching the
 * result: success, empty, HTTP error or exception.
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

class DataSharingByNumberViewModel(
    private val model: DataSharingRepository
) : ViewModel(), CoroutineScope {

    /**
     * The coroutine scope has no dispatcher, so work runs on Dispatchers.Default, and a
     * SupervisorJob stops one failure cancelling other launches.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob()

    val receiverValidation: MutableLiveData<Resource<ValidateDataSharingReceiver>> = MutableLiveData()

    fun validateLineNumberReceiver(lineNumber: String) {
        launch {
            // The loading state is posted before the call so observers can show progress;
            // postValue is needed off the main thread.
            receiverValidation.postValue(LoadingState(true))

            when (val result = model.validateReceiver(lineNumber)) {
                is ResultEmpty -> {
                    receiverValidation.postValue(FailureState())
                }
                is ResultSuccess -> {
                    // The success payload is cast to ValidateDataSharingReceiver before it is
                    // wrapped.
                    receiverValidation.postValue(SuccessState(result.data as ValidateDataSharingReceiver))
                }
                is ResultError -> {
                    // An HTTP error carries only its message, wrapped as IdleState rather than an
                    // error state.
                    receiverValidation.postValue(IdleState(result.message))
                }
                is ResultException -> {
                    // The exception and its message, which may be null, both go into ErrorState.
                    receiverValidation.postValue(ErrorState(result.exception, result.exception.message))
                }
            }
        }
    }
}
