/*
 * Fetches roaming data for an id and market pair from RoamingRepository and publishes the result
 * in state as a Resource. A fetch always sets LoadingState first, then one state picked from the
 * repository result type. Coroutines use the main dispatcher and a Job held by the view model, so
 * LiveData is written on the main thread.
 */
package ar.com.zalvafen.galnorix.viewmodel.plan

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ar.com.zalvafen.galnorix.api.model.Roaming
import app.core.common.base.data.result.CachedResult
import app.core.common.base.data.result.EmptyResult
import app.core.common.base.data.result.ErrorResult
import app.core.common.base.data.result.SuccessResult
import app.core.common.base.domain.plan.RoamingRepository
import app.core.common.base.model.line.LineService
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.Resource
import app.core.common.base.state.SuccessState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RoamingViewModel(
    private val model: RoamingRepository
) : ViewModel(), CoroutineScope {

    /**
     * Reading roaming before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var roaming: Roaming
    val state = MutableLiveData<Resource<Roaming>>()

    private val scope = Job()

    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.Main

    /**
     * Both id and market are passed unchanged to the repository. For example, a CachedResult for
     * them ends as IdleState holding its data.
     */
    fun fetchRoaming(id: String, market: String) {
        launch {
            state.value = LoadingState(true)
            when (val result = model.getRoaming(id, market)) {
                is EmptyResult -> state.value = FailureState()
                is SuccessResult -> state.value = SuccessState(result.data())
                is CachedResult -> state.value = IdleState(result.data())
                is ErrorResult -> state.value =
                    ErrorState(result.data(), result.exception())
            }
        }
    }

    fun setSelectedMobileService(selectedMobileService: LineService) {
        // The selected service is accepted but not kept by this view model.
    }
}
