/*
 * Holds the state for a screen that lists quota reset options for one line and submits a reset.
 * Callers must assign selectedMobileService before fetchQuotaOptions or postResetQuota, because
 * both read its lineNumber and a lateinit property read before assignment throws. Each request
 * runs as a coroutine on the main dispatcher. It first posts LoadingState, then maps the
 * repository result (Success, Empty, NetworkException, HttpError) to SuccessState, FailureState,
 * IdleState or ErrorState on its own LiveData. The track methods pass straight through to the
 * analytics interactor.
 */
package ar.com.zalvafen.galnorix.viewmodel.quota

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.shared.base.core.analytics.interactor.quota.ResetQuotaAnalyticsInteractor
import ar.com.zalvafen.galnorix.model.line.LineService
import ar.com.zalvafen.galnorix.model.line.lineNumber
import app.shared.base.core.network.result.Empty
import app.shared.base.core.network.result.HttpError
import app.shared.base.core.network.result.NetworkException
import app.shared.base.core.network.result.Success
import app.shared.base.core.repository.quota.QuotaRepository
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.Resource
import app.core.common.base.state.SuccessState
import ar.com.zalvafen.galnorix.api.model.QuotaReset
import ar.com.zalvafen.galnorix.api.model.QuotaResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class ResetQuotaViewModel(
    private val repository: QuotaRepository,
    private val analyticsInteractor: ResetQuotaAnalyticsInteractor
) : ViewModel(), CoroutineScope {

    lateinit var selectedMobileService: LineService
    lateinit var selectedQuota: QuotaReset
    var selectedQuotaId: String? = null
    var quotas: List<QuotaReset> = emptyList()
    /**
     * This single SupervisorJob is the parent of every launch, because the context getter combines
     * it with the main dispatcher on each access.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    val resetResult = MutableLiveData<Resource<QuotaResponse>>()
    val quotaOptionsResult = MutableLiveData<Resource<List<QuotaReset>>>()

    fun fetchQuotaOptions() {
        launch {
            quotaOptionsResult.value = LoadingState(true)
            // Each of the four result kinds maps to exactly one state, and a NetworkException
            // becomes IdleState carrying the exception rather than an error state.
            when (val response = repository.getQuotaOptions(selectedMobileService.lineNumber)) {
                is Success -> {
                    // The option whose id came with the screen starts selected.
                    quotas = response.data.onEach { it.isSelected = it.id == selectedQuotaId }
                    quotaOptionsResult.value = SuccessState(response.data)
                }
                is Empty -> quotaOptionsResult.value = FailureState()
                is NetworkException -> quotaOptionsResult.value = IdleState(response.exception)
                is HttpError -> quotaOptionsResult.value = ErrorState(response.code, response.message)
            }
        }
    }

    /**
     * The id is sent as given, and selectedQuota and quotas are not consulted.
     */
    fun postResetQuota(selectedId: String) {
        launch {
            resetResult.value = LoadingState(true)
            when (val response = repository.postQuotaReset(selectedMobileService.lineNumber, selectedId)) {
                is Success -> {
                    // The response message is carried into the state along with the data so the
                    // view can read it.
                    resetResult.value = SuccessState(response.data, message = response.message)
                }
                is Empty -> resetResult.value = FailureState()
                is NetworkException -> resetResult.value = IdleState(response.exception)
                is HttpError -> resetResult.value = ErrorState(response.code, response.message)
            }
        }
    }

    fun trackScreenView() {
        analyticsInteractor.trackScreenView()
    }

    fun trackButtonClick(buttonContent: String) {
        analyticsInteractor.trackButtonClick(buttonContent)
    }

    fun trackPackSelected(packName: String) {
        analyticsInteractor.trackPackSelected(packName)
    }

    fun trackError(
        errorCode: Int,
        httpErrorMessage: String,
        message: String,
        screenName: String
    ) {
        analyticsInteractor.trackError(errorCode, httpErrorMessage, message)
    }

    fun trackScreenClosed() {
        analyticsInteractor.trackScreenClosed()
    }
}
