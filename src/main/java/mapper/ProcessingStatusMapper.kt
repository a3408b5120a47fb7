package mapper

import ar.com.zalvafen.galnorix.api.model.ProcessingStatus
import ar.com.zalvafen.galnorix.api.model.ProcessingStatusResponse
import w9.ErrorState
import w9.LoadingState
import w9.State
import w9.SuccessState

/** The optimization's status as a screen state: done, still running, or failed. */
class ProcessingStatusMapper {
    fun map(response: ProcessingStatusResponse, uuid: String): State<String> = when (response.status) {
        ProcessingStatus.SUCCESS -> SuccessState(uuid)
        ProcessingStatus.PENDING -> LoadingState(true)
        ProcessingStatus.UNKNOWN -> ErrorState()
    }
}
