/*
 * Runs one save request and publishes its progress and outcome to resultLiveData. Each call
 * launches a coroutine on the main dispatcher, which first posts a loading state. It then asks the
 * model to save, passing the stored rechargeId and the chosen detail's id. Each of the four result
 * kinds becomes its matching Resource state.
 */
package ar.com.zalvafen.galnorix.viewmodel.sos

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ar.com.zalvafen.galnorix.api.model.RechargeDetail
import ar.com.zalvafen.galnorix.api.model.RechargeSOSResponse
import f.a.b.a.c.f.ErrorResult
import f.a.b.a.c.f.ExceptionResult
import f.a.b.a.c.f.NoResult
import f.a.b.a.c.f.SuccessResult
import f.a.b.a.h.s.RechargeSOSModel
import f.a.b.a.n.ErrorState
import f.a.b.a.n.FailureState
import f.a.b.a.n.IdleState
import f.a.b.a.n.LoadingState
import f.a.b.a.n.Resource
import f.a.b.a.n.SuccessState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class RechargeSOSConfirmationViewModel(val model: RechargeSOSModel) : ViewModel(), CoroutineScope {
    /**
     * A SupervisorJob with the main dispatcher is the context, so LiveData is set on main and one failed launch
     * does not cancel the others; nothing shown cancels this job when the ViewModel is cleared.
     */
    private val scope = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.Main

    var selectedRecharge: RechargeDetail? = null
    /**
     * Must hold a value before saveSelectedRechargeSOSService is called, because the call
     * force-unwraps it; a null throws inside the launched coroutine after the loading state is
     * already posted.
     */
    var rechargeId: String? = null

    /**
     * Observers see LoadingState(true) first and then exactly one final state per save call.
     */
    val resultLiveData = MutableLiveData<Resource<RechargeSOSResponse>>()

    fun saveSelectedRechargeSOSService(selectedSOSRecharge: RechargeDetail) {
        launch {
            resultLiveData.value = LoadingState(true)

            // An ExceptionResult becomes IdleState carrying the cause, while only ErrorResult
            // becomes ErrorState with its message and warning flag.
            when (val result = model.saveSelectedRechargeSOS(rechargeId!!, selectedSOSRecharge.id)) {
                is NoResult -> resultLiveData.value = FailureState()
                is SuccessResult -> resultLiveData.value = SuccessState(result.data, hasConnectionError = result.hasConnectionError)
                is ExceptionResult -> resultLiveData.value = IdleState(result.cause)
                is ErrorResult -> resultLiveData.value = ErrorState(result.message, isWarning = result.isWarning)
            }
        }
    }
}
