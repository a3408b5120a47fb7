/*
 * Loads an LDI record by id through LdiRepository and publishes each stage to observers as a
 * Resource in state. fetchLdi first posts a loading state, then maps the repository result onto
 * one of four states. Coroutines run on the main dispatcher under a Job held by the view model.
 */
package ar.com.zalvafen.galnorix.viewmodel.plan

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ar.com.zalvafen.galnorix.api.model.LDI
import app.core.common.base.data.result.CachedResult
import app.core.common.base.data.result.EmptyResult
import app.core.common.base.data.result.ErrorResult
import app.core.common.base.data.result.SuccessResult
import app.core.common.base.domain.plan.LdiRepository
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

class LdiViewModel(
    private val model: LdiRepository
) : ViewModel(), CoroutineScope {

    lateinit var selectedMobileService: LineService
    lateinit var ldi:LDI
    val state = MutableLiveData<Resource<LDI>>()

    private val scope = Job()

    /**
     * Combining the Job with Dispatchers.Main keeps every state.value assignment on the main
     * thread, which MutableLiveData.setValue requires.
     */
    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.Main

    fun fetchLdi(id: String) {
        launch {
            state.value = LoadingState(true)
            // CachedResult maps to IdleState rather than SuccessState, so observers see these two
            // outcomes as distinct states.
            when (val result = model.loadLdi(id)) {
                is EmptyResult -> state.value = FailureState()
                is SuccessResult -> state.value = SuccessState(result.data())
                is CachedResult -> state.value = IdleState(result.data())
                is ErrorResult -> state.value =
                    ErrorState(result.data(), result.exception())
            }
        }
    }
}
