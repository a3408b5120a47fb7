package ar.com.zalvafen.galnorix.viewmodel.dataSharing

import ar.com.zalvafen.galnorix.api.model.ValidateDataSharingReceiver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.shared.base.api.result.ResultError
import app.core.shared.base.api.result.ResultException
import app.core.shared.base.api.result.ResultEmpty
import app.core.shared.base.api.result.ResultSuccess
import app.core.shared.base.repository.datasharing.DataSharingRepository
import app.core.shared.base.state.ErrorState
import app.core.shared.base.state.FailureState
import app.core.shared.base.state.IdleState
import app.core.shared.base.state.LoadingState
import app.core.shared.base.state.Resource
import app.core.shared.base.state.SuccessState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class DataSharingByNumberViewModel(
    private val model: DataSharingRepository
) : ViewModel(), CoroutineScope {

    /**
     * Plain SupervisorJob, never cancelled here, so a validation in flight keeps running after the
     * screen is gone and may still post.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob()

    val receiverValidation: MutableLiveData<Resource<ValidateDataSharingReceiver>> = MutableLiveData()

    fun validateLineNumberReceiver(lineNumber: String) {
        launch {
            // Loading is posted first; since postValue coalesces, a fast result can replace it
            // before observers see it.
            receiverValidation.postValue(LoadingState(true))

            when (val result = model.validateReceiver(lineNumber)) {
                is ResultEmpty -> {
                    // An empty repository result is reported as FailureState with no payload.
                    receiverValidation.postValue(FailureState())
                }
                is ResultSuccess -> {
                    receiverValidation.postValue(SuccessState(result.data))
                }
                is ResultError -> {
                    // ResultError maps to IdleState and ResultException to ErrorState; observers
                    // rely on this split.
                    receiverValidation.postValue(IdleState(result.error))
                }
                is ResultException -> {
                    receiverValidation.postValue(ErrorState(result.exception, result.message))
                }
            }
        }
    }
}
