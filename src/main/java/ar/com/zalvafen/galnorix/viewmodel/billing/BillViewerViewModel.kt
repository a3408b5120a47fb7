/*
 * Downloads a bill file from a URL and sends its progress and result through pdfLiveData as
 * Resource states. Each repository result maps to one state: Empty to FailureState, Success to
 * SuccessState with the data, Cancelled to IdleState with the exception, and Failure to ErrorState
 * with its code and error.
 */
package ar.com.zalvafen.galnorix.viewmodel.billing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.common.base.network.result.Cancelled
import app.core.common.base.network.result.Empty
import app.core.common.base.network.result.Failure
import app.core.common.base.network.result.Success
import app.core.common.base.repository.billing.BillRepository
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.Resource
import app.core.common.base.state.SuccessState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import m.e0

class BillViewerViewModel(val repository: BillRepository) : ViewModel(), CoroutineScope {

    /**
     * Because the context holds no dispatcher, launched work runs on Dispatchers.Default, so
     * LiveData is updated with postValue.
     */
    private val scope = Job()
    override val coroutineContext: CoroutineContext
        get() = scope

    lateinit var title: String
    lateinit var pdfUrl: String
    val pdfLiveData = MutableLiveData<Resource<e0>>()

    /**
     * The pdfUrl parameter shadows the lateinit property and does not assign it. Every call starts
     * a separate coroutine.
     */
    fun getPdfFile(pdfUrl: String) {
        launch {
            pdfLiveData.postValue(LoadingState(true))
            when (val result = repository.fetchPdf(pdfUrl)) {
                is Empty -> pdfLiveData.postValue(FailureState())
                is Success -> pdfLiveData.postValue(SuccessState(result.data))
                is Cancelled -> pdfLiveData.postValue(IdleState(result.exception))
                is Failure -> pdfLiveData.postValue(ErrorState(result.code, result.error))
            }
        }
    }
}
